/*
 * Describes a GET of /v4/locations, paged by the limit and offset parameters.
 */
package co.cyranex.api.internalBackendApi.locations

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

class LocationsNetworkCall(limit: Int, offset: Int) : BaseInternalBackendNetworkCall() {
    init {
        // Both numbers go in as given; with limit 50 and offset 100 the request asks for locations
        // 101 to 150, the third page of 50.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/locations"),
                ParameterAbility("limit", limit),
                ParameterAbility("offset", offset)
            )
        )
    }
}
