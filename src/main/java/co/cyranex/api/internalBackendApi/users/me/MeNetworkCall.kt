/*
 * Describes a GET of /v4/users/me with no parameters, as a method and a path added to the
 * inherited abilities list.
 */
package co.cyranex.api.internalBackendApi.users.me

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Gets the user the saved token belongs to.
 */
class MeNetworkCall : BaseInternalBackendNetworkCall() {
    init {
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/users/me")
            )
        )
    }
}
