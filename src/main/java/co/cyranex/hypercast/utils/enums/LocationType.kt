package co.cyranex.hypercast.utils.enums

/**
 * Location kinds, each mapped to its lowercase backend string.
 */
enum class LocationType(val backendStr: String) {
    POINT("point"),
    POLYGON("polygon"),
}
