package co.cyranex.hypmap.google

import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil

/**
 * Creates an enlarged [LatLngBounds] object by pushing its corners outwards by the distance
 * between the northeast corner and the center.
 */
fun LatLngBounds.createEnlargedViewport(): LatLngBounds {

  val centerToEdgeDistance = SphericalUtil.computeDistanceBetween(northeast, center)
  // Heading from the northeast corner towards the center, roughly southwest.
  val efd = SphericalUtil.computeHeading(northeast, center)

  // The reversed heading pushes the northeast corner outwards, while the southwest corner moves
  // further out along efd itself.
  val newOrientation = if (efd < 180) {
    efd + 180
  } else {
    efd - 180
  }

  val southWest = SphericalUtil.computeOffset(southwest, centerToEdgeDistance, efd)
  val northEast = SphericalUtil.computeOffset(northeast, centerToEdgeDistance, newOrientation.toDouble())

  return LatLngBounds(southWest, northEast)
}
