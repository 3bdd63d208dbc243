package co.cyranex.hypmap.google

import co.cyranex.core.common.CoordinateList
import com.google.android.gms.maps.model.LatLng

/**
 * Converts the coordinateList in core representation to a list of LatLng objects used
 * by Google Map.
 */
fun CoordinateList.toLatLngList(): List<LatLng> = map { it.toLatLng() }
