package co.cyranex.hypmap.google

import com.google.android.gms.maps.SupportMapFragment

/**
 * The constructed listener is not stored; nothing here keeps a reference to it.
 */
fun SupportMapFragment.onMapAndViewReady(listener: OnMapAndViewReadyListener.OnGlobalLayoutAndMapReadyListener) {
    OnMapAndViewReadyListener(this, listener)
}
