package co.cyranex.api.internalBackendApi.locations

import com.google.gson.annotations.SerializedName

/**
 * GeoJSON geometry types; Hub marks the hubs the app ships, which the backend never sends.
 */
enum class GeometryType {
    @SerializedName("Point")
    Point,
    @SerializedName("MultiPoint")
    MultiPoint,
    @SerializedName("LineString")
    LineString,
    @SerializedName("MultiLineString")
    MultiLineString,
    @SerializedName("Polygon")
    Polygon,
    @SerializedName("MultiPolygon")
    MultiPolygon,
    @SerializedName("Hub")
    Hub
}
