package co.cyranex.hypmap.google

import android.view.View
import android.view.ViewTreeObserver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

/**
 * The constructed listener is not stored; nothing here keeps a reference to it.
 */
fun SupportMapFragment.onMapAndViewReady(listener: OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener) {
    OnMapAndViewReadyListener(this, listener)
}

/**
 * Calls the listener once, when both the map is ready and the map fragment's view has been laid out
 * with a non-zero size, so that camera moves that need the view's size can run.
 */
class OnMapAndViewReadyListener(
    private val mapFragment: SupportMapFragment,
    private val listener: OnGlobalLayoutAndMapReadyListener
) : ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {

    interface OnGlobalLayoutAndMapReadyListener {
        fun onMapReady(googleMap: GoogleMap?)
    }

    private val mapView: View? = mapFragment.view
    private var isViewReady = false
    private var isMapReady = false
    private var googleMap: GoogleMap? = null

    init {
        // A view that is already laid out (or absent) counts as ready at once.
        if (mapView == null || (mapView.width != 0 && mapView.height != 0)) {
            isViewReady = true
        } else {
            mapView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        isMapReady = true
        fireCallbackIfReady()
    }

    override fun onGlobalLayout() {
        if (mapView == null || mapView.width == 0 || mapView.height == 0) {
            return
        }
        mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        isViewReady = true
        fireCallbackIfReady()
    }

    private fun fireCallbackIfReady() {
        if (isViewReady && isMapReady) {
            listener.onMapReady(googleMap)
        }
    }
}
