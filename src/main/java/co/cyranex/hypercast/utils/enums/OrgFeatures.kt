package co.cyranex.hypercast.utils.enums

/**
 * Feature flags, each tied to a dotted backend key; GROUND_AVIATION's key extends the AVIATION
 * key.
 */
enum class OrgFeatures(val backendStr: String) {
    LIGHTNING("layers.lightning"),
    AVIATION("layers.aviation"),
    GROUND_AVIATION("layers.aviation.ground-movement"),
    CURRENT_CONDITIONS("layers.current-conditions"),
    FIRE("layers.fire-index"),
    CLIENT_ASSETS("layers.client-assets"),
    SMS("sms"),
    EMAIL("email"),
    METEOGRAM("meteogram"),
}
