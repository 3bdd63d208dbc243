/*
 * Fetches the nearest airport for a coordinate by handing a GetNearestAirportNetworkCall and the
 * NearestAirportResponse class to executeForInternalBackend, whose result is returned as is.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.core.common.Coordinate
import co.cyranex.network.INetworkCallExecutor

class GetNearestAirportApi(private val networkCallExecutor: INetworkCallExecutor) : IGetNearestAirportApi {
    override suspend fun getNearestAirport(coordinate: Coordinate): NearestAirportResponse? =
        networkCallExecutor.executeForInternalBackend(NearestAirportResponse::class.java, GetNearestAirportNetworkCall(coordinate))
}
