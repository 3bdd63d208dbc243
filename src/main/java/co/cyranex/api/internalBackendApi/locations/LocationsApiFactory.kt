/*
 * Holds one LocationsApi over NetworkCallExecutorFactory.get, returned by every get.
 */
package co.cyranex.api.internalBackendApi.locations

import co.cyranex.network.NetworkCallExecutorFactory

class LocationsApiFactory {
    companion object {
        val get: ILocationsApi = LocationsApi(NetworkCallExecutorFactory.get)
    }
}
