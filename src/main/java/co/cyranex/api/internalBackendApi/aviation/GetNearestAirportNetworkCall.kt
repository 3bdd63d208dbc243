/*
 * Describes a GET of /v4/aviation/airports/nearest that sends the coordinate's latitude and
 * longitude as the lat and lon parameters.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.core.common.Coordinate
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

class GetNearestAirportNetworkCall(coordinate: Coordinate) : BaseInternalBackendNetworkCall() {
    init {
        // Adds to the abilities list inherited from BaseInternalBackendNetworkCall; the base
        // constructor has already run, so that list exists when this init block fills it.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/aviation/airports/nearest"),
                ParameterAbility("lat", coordinate.latitude),
                ParameterAbility("lon", coordinate.longitude)
            )
        )
    }
}
