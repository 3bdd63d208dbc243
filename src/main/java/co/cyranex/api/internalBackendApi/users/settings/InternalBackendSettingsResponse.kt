/*
 * Converts user settings between the backend form and the app's SettingsResponse.
 */
package co.cyranex.api.internalBackendApi.users.settings

import com.google.gson.annotations.SerializedName

/**
 * User settings as the backend sends and takes them.
 */
class InternalBackendSettingsResponse(
    @SerializedName("units")
    val units: InternalBackendUnitSystem,
    @SerializedName("notificationsMuted")
    val notificationsMuted: NotificationsMuted?
) {
    /**
     * Only units changes form, through its unitSystem; notificationsMuted passes through as the
     * same object.
     */
    fun toSettingsResponse(): SettingsResponse = SettingsResponse(units.unitSystem, notificationsMuted)

    companion object {
        // Mirrors toSettingsResponse by mapping units through
        // InternalBackendUnitSystem.fromUnitSystem and keeping notificationsMuted as it is.
        fun fromSettingsResponse(settingsResponse: SettingsResponse): InternalBackendSettingsResponse =
            InternalBackendSettingsResponse(
                InternalBackendUnitSystem.fromUnitSystem(settingsResponse.units),
                settingsResponse.notificationsMuted
            )
    }
}
