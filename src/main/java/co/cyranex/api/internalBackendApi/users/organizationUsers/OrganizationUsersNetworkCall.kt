/*
 * Describes a GET of /v4/organization/users, with only a method and a path added to the inherited
 * abilities list.
 */
package co.cyranex.api.internalBackendApi.users.organizationUsers

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class OrganizationUsersNetworkCall : BaseInternalBackendNetworkCall() {
    init {
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/organization/users")
            )
        )
    }
}
