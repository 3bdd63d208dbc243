package co.cyranex.hypmap.assets

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.CoordinateList
import kotlin.math.max
import kotlin.math.min

val CoordinateList.middlePoint: Coordinate
    get() {
        // Seeds the min with the largest legal values and the max with the smallest, so the first
        // coordinate replaces both. An empty list keeps these seeds and yields (0, 0).
        var coordinates = MinMaxCoordinates(Coordinate(maxLatitude, maxLongitude), Coordinate(minLatitude, minLongitude))
        forEach {
            coordinates = MinMaxCoordinates(
                    Coordinate(min(coordinates.minCoordinate.latitude, it.latitude), min(coordinates.minCoordinate.longitude, it.longitude)),
                    Coordinate(max(coordinates.maxCoordinate.latitude, it.latitude), max(coordinates.maxCoordinate.longitude, it.longitude)))
        }
        val middleLatitude = (coordinates.minCoordinate.latitude + coordinates.maxCoordinate.latitude) / 2.toDouble()
        var middleLongitude = (coordinates.minCoordinate.longitude + coordinates.maxCoordinate.longitude) / 2.toDouble()

        // The middle point should be on the other side of the earth on the shortest path
        if (coordinates.maxCoordinate.longitude - coordinates.minCoordinate.longitude > 180) {
            // A span over 180 means the short way crosses the antimeridian, e.g. 170 and -170
            // average 0 but shift to 180.
            middleLongitude += 180
        }

        // The maximum longitude is 180 so if the result is above 180 minus 360 to find
        // the equivalent longitude
        if (middleLongitude > 180) {
            // Brings a shifted value back into range, e.g. -10 and 179 give 84.5, then 264.5, then
            // -95.5.
            middleLongitude -= 360
        }

        return Coordinate(middleLatitude, middleLongitude)
    }

private val maxLatitude = 90.0
private val minLatitude = -90.0
private val maxLongitude = 180.0
private val minLongitude = -180.0

/**
 * The south-west (min) and north-east (max) corners of a coordinate list.
 */
private class MinMaxCoordinates(val minCoordinate: Coordinate, val maxCoordinate: Coordinate)
