/*
 * Gson fills this class from a "features" list, and each flag checks whether the list contains
 * that feature's backend string.
 */
package co.cyranex.api.internalBackendApi.users.effectiveFeatures

import com.google.gson.annotations.SerializedName

class EffectiveFeaturesResponse(
    @SerializedName("features")
    val features: List<String>?) {
    /**
     * A missing or null list makes each flag false rather than throwing.
     */
    val hasIntercom
        get() = features?.contains(Features.Intercom.backendStr) ?: false
    val hasMetar
        get() = features?.contains(Features.METAR.backendStr) ?: false
    val hasLightning
        get() = features?.contains(Features.LIGHTNING.backendStr) ?: false
}
