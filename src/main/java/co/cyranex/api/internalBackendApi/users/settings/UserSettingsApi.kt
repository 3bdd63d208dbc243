/*
 * Reads and writes user settings through the injected network executor. Reads go through the
 * internal-backend helper. Writes convert the settings into the backend shape before sending.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.api.internalBackendApi.users.me.meResponse.InternalBackendMeResponse
import co.cyranex.network.INetworkCallExecutor

class UserSettingsApi(private val networkCallExecutor: INetworkCallExecutor) : IUserSettingsApi {

    override suspend fun getSettings(userId: String): SettingsResponse {
        // The reply is parsed as the me-response type, and only user.settings is returned.
        return networkCallExecutor.executeForInternalBackend(InternalBackendMeResponse::class.java, GetSettingsNetworkCall(userId)).toMeResponse().user.settings
    }

    override suspend fun patchSettings(settingsResponse: SettingsResponse) {
        // Uses plain execute and discards its result, after mapping the settings through
        // InternalBackendSettingsResponse.fromSettingsResponse.
        networkCallExecutor.execute(PatchSettingsNetworkCall(InternalBackendSettingsResponse.fromSettingsResponse(settingsResponse)))
    }
}
