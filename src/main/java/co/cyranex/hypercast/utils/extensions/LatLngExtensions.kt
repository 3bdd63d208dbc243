/*
 * Averages a list of map points and converts a LatLng into the core Coordinate type.
 */
package co.cyranex.hypercast.utils.extensions

import co.cyranex.core.common.Coordinate

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

/**
 * Takes the plain mean of latitudes and of longitudes. An empty list gives 0.0 / 0 = NaN for both.
 */
fun ArrayList<LatLng>.getCenter(): LatLng {
    val size = size
    var latitudeSum = 0.0
    var longitudeSum = 0.0
    for (latLng in this) {
        latitudeSum+=latLng.latitude
        longitudeSum+=latLng.longitude
    }

    return LatLng(latitudeSum / size.toDouble(), longitudeSum / size.toDouble())
}

fun LatLng.toCoordinate() =
    Coordinate(latitude = this.latitude, longitude = this.longitude)
