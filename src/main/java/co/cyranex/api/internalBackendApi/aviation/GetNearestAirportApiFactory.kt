/*
 * Holds one GetNearestAirportApi, built over NetworkCallExecutorFactory.get on first access and
 * returned by every get.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.network.NetworkCallExecutorFactory

class GetNearestAirportApiFactory {
    companion object {
        val get: IGetNearestAirportApi = GetNearestAirportApi(NetworkCallExecutorFactory.get)
    }
}
