package co.cyranex.api.internalBackendApi.locations

import co.cyranex.core.common.Coordinate
import com.google.gson.annotations.SerializedName

class Geometry(
    @SerializedName("type")
    val type: GeometryType,
    @SerializedName("coordinates")
    private val coordinates: List<Any>
) {
    fun getCoordinate(): Coordinate? {
        if(coordinates.isNullOrEmpty()) {
            return null
        }

        // Hubs are built in the app with one Coordinate
        (coordinates.singleOrNull() as? Coordinate)?.let { return it }

        // Check if map is direct array as Point
        coordinates.filterIsInstance<Double>().takeIf { it.size == coordinates.size }?.let {
            if(it.size < 2) {
                return null
            }

            // Positions are ordered longitude first, e.g. [34.8, 32.1] gives latitude 32.1 and
            // longitude 34.8.
            return Coordinate(
                latitude = it[1],
                longitude = it[0]
            )
        }

        // Check if map is double array as LineString / MultiPoint or Polygon
        (coordinates.getOrNull(0) as? List<*>)?.filterIsInstance<Double>()?.takeIf { it.size == (coordinates.getOrNull(0) as? List<*>)?.size }?.let {
            if(it.size < 2) {
                return null
            }

            return Coordinate(
                latitude = it[1],
                longitude = it[0]
            )
        }

        // any other nesting of multi-point / polygon is not supported and is ignored
        return null
    }
}
