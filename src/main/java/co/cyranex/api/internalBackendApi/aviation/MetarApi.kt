/*
 * Gets the METAR for an airport code by passing a MetarNetworkCall and the MetarResponse class to
 * executeForInternalBackend.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class MetarApi(private val networkCallExecutor: INetworkCallExecutor) : IMetarApi {
    override suspend fun getMetar(airportCode: String): MetarResponse =
        networkCallExecutor.executeForInternalBackend(MetarResponse::class.java, MetarNetworkCall(airportCode))
}
