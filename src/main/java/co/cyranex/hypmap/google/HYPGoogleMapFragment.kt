/*
 * Inflates a layout holding a child SupportMapFragment and, when asked for the map, waits until
 * both the GoogleMap and its view are ready. It then hides the map toolbar and compass and passes
 * one HYPGoogleMap wrapper to the listener. The wrapper is built on the first ready map and only
 * updated with later ones. Coroutines launched in this scope run on the main thread under a single
 * job that onDestroy cancels.
 */
package co.cyranex.hypmap.google

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.cyranex.hypmap.HYPMapFragment
import co.cyranex.hypmap.IHYPMap
import co.cyranex.hypmap.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Fragment holding a MapView from Google Maps.
 */
class HYPGoogleMapFragment : HYPMapFragment(), CoroutineScope {

  private val job = Job()
  override val coroutineContext: CoroutineContext = Dispatchers.Main + job

  private var hypGoogleMap: HYPGoogleMap? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_hyp_google_map, container, false)

  override fun getHYPMapAsync(listener: IMapReadyListener) {
    val mapFragment = childFragmentManager
      .findFragmentById(R.id.hypGoogleMapFragment_mapFragment) as SupportMapFragment

    mapFragment.onMapAndViewReady(object : OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener {
      override fun onMapReady(googleMap: GoogleMap?) {
        googleMap ?: return

        googleMap.uiSettings.apply {
          isMapToolbarEnabled = false
          isCompassEnabled = false
        }

        // A later ready map updates the existing wrapper instead of replacing it, so the listener
        // always receives the same instance.
        if (hypGoogleMap != null) {
          hypGoogleMap!!.updateWithMap(googleMap)
        } else {
          hypGoogleMap = HYPGoogleMap(requireContext(), googleMap, this@HYPGoogleMapFragment,
            lifecycle)
        }

        listener.onHYPMapReady(hypGoogleMap!! as IHYPMap)
      }
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    cancelCoroutineJob()
  }

  private fun cancelCoroutineJob() {
    if (job.isActive) {
      job.cancel()
    }
  }
}
