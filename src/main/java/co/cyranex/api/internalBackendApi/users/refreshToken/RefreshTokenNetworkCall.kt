package co.cyranex.api.internalBackendApi.users.refreshToken

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Sends the saved token as jwt; a 401 means the session is over.
 */
class RefreshTokenNetworkCall : BaseInternalBackendNetworkCall() {
    init {
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.post,
                PathAbility("/v4/auth/refresh")
            )
        )
    }
}
