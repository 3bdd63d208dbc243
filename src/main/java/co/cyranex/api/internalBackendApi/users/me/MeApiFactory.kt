/*
 * Holds one MeApi over NetworkCallExecutorFactory.get, returned by every get.
 */
package co.cyranex.api.internalBackendApi.users.me

import co.cyranex.network.NetworkCallExecutorFactory

class MeApiFactory {
    companion object {
        val get: IMeApi = MeApi(NetworkCallExecutorFactory.get)
    }
}
