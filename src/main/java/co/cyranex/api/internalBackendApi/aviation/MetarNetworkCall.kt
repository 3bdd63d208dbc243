/*
 * Describes a GET of the METAR path for one airport code, with no other parameters.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class MetarNetworkCall(airportCode: String) : BaseInternalBackendNetworkCall() {
    init {
        // The code becomes the last path segment, so "KBOS" gives /v4/aviation/metar/KBOS.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/aviation/metar/$airportCode")
            )
        )
    }
}
