/*
 * Holds one MetarApi over NetworkCallExecutorFactory.get, shared by every get.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.network.NetworkCallExecutorFactory

class MetarApiFactory {
    companion object {
        val get: IMetarApi = MetarApi(NetworkCallExecutorFactory.get)
    }
}
