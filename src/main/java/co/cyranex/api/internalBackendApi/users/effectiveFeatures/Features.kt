package co.cyranex.api.internalBackendApi.users.effectiveFeatures

/**
 * Features an organization may have; backendStr is the name in the effective features list.
 */
enum class Features(val backendStr: String) {
    Intercom("INTERCOM"),
    METAR("METAR"),
    LIGHTNING("LIGHTNING")
}
