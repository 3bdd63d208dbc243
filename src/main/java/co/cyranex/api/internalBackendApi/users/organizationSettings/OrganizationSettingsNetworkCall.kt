/*
 * Describes a GET of /v4/organization/settings, adding just a method and a path to the abilities
 * list inherited from BaseInternalBackendNetworkCall.
 */
package co.cyranex.api.internalBackendApi.users.organizationSettings

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class OrganizationSettingsNetworkCall : BaseInternalBackendNetworkCall() {
    init {
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/organization/settings")
            )
        )
    }
}
