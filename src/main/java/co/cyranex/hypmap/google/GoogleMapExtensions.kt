package co.cyranex.hypmap.google

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Checks if the received LatLng is within the current camera bounds.
 */
fun GoogleMap.isLatLngVisible(latLng: LatLng): Boolean {
  // Reads the projection at call time, so the answer follows the current camera.
  val bounds: LatLngBounds = projection.visibleRegion.latLngBounds
  return bounds.contains(latLng)
}
