/*
 * Location whose type and coordinate come from its geometry on each read; createdAt holds the time
 * the object was built.
 */
package co.cyranex.api.internalBackendApi.locations

import co.cyranex.core.common.Coordinate
import java.util.Date

class HypercastLocation(
    val id: String, val name: String, val geometry: Geometry) {
    val createdAt: Date = Date()

    val type: GeometryType
        get() = geometry.type

    val coordinate: Coordinate?
        get() = geometry.getCoordinate()
}
