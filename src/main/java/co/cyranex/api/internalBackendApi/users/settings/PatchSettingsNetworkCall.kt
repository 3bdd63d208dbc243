/*
 * Describes a PATCH of /v4/users/me/settings that sends the signed-in user's settings in their
 * backend form.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.JsonParameterAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Sends units and notificationsMuted as JSON objects in the body.
 */
class PatchSettingsNetworkCall(settings: InternalBackendSettingsResponse) : BaseInternalBackendNetworkCall() {
    init {
        // notificationsMuted is nullable and is handed to JsonParameterAbility as it stands, so a
        // null value is passed on here rather than dropped.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.patch,
                PathAbility("/v4/users/me/settings"),
                JsonParameterAbility("units", settings.units),
                JsonParameterAbility("notificationsMuted", settings.notificationsMuted)
            )
        )
    }
}
