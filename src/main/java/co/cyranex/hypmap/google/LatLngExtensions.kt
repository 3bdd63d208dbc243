/*
 * Builds square bounds around a point by offsetting two opposite corners along the diagonal.
 */
package co.cyranex.hypmap.google

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import kotlin.math.sqrt

private val SQUARE_OF_TWO = sqrt(2.0)

private const val NORTHWEST_HEADING = 45.0
private const val SOUTHWEST_HEADING = NORTHWEST_HEADING + 180.0

/**
 * Creates a [LatLngBounds] object of radius [radiusInMeters] based on the baseLatLng.
 */
fun LatLng.getViewPortBounds(radiusInMeters: Int): LatLngBounds {
  // A corner sits radius·√2 from the point at headings 225° and 45°. For example, 1000 m gives
  // about 1414 m, which puts each side about 1000 m from the point.
  val viewPortDiagonal = radiusInMeters * SQUARE_OF_TWO
  val southWest = SphericalUtil.computeOffset(this, viewPortDiagonal, SOUTHWEST_HEADING)
  val northEast = SphericalUtil.computeOffset(this, viewPortDiagonal, NORTHWEST_HEADING)
  return LatLngBounds(southWest, northEast)
}
