/*
 * Kinds of items drawn on a map, read from JSON by their lower-camel names. A string that matches
 * no constant gives null under Gson's default enum handling, not an error.
 */
package co.cyranex.core.common

import com.google.gson.annotations.SerializedName

enum class MapAssetType {
    @SerializedName("point")
    Point,

    @SerializedName("savedLocation")
    SavedLocation,

    @SerializedName("polygon")
    Polygon,

    @SerializedName("hub")
    Hub,

    @SerializedName("polyline")
    Polyline,

    @SerializedName("asset")
    Asset,

    @SerializedName("lightning")
    Lightning,

    @SerializedName("plane")
    Plane,

    ;
}
