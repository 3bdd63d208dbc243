/*
 * Reads a user's settings by id and saves settings, both in the app's SettingsResponse form.
 */
package co.cyranex.api.internalBackendApi.users.settings

interface IUserSettingsApi {
    suspend fun getSettings(userId: String): SettingsResponse

    /**
     * Saves the signed-in user's settings.
     */
    suspend fun patchSettings(settingsResponse: SettingsResponse)
}
