package co.cyranex.hypmap.google

import co.cyranex.core.common.Coordinate
import com.google.android.gms.maps.model.LatLng

/**
 * Converts our core representation of Coordinate to LatLng object used by Google MAP SDK.
 */
fun Coordinate.toLatLng(): LatLng = LatLng(latitude, longitude)
