/*
 * Describes a GET request to the internal backend for a single user's record, addressed by that
 * user's id.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class GetSettingsNetworkCall(userId: String) : BaseInternalBackendNetworkCall() {
    init {
        // The id is put straight into the path, so userId "42" gives "/v4/users/42".
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/users/$userId")
            )
        )
    }
}
