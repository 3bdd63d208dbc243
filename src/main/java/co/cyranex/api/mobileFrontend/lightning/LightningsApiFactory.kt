/*
 * Holds one LightningsApi over NetworkCallExecutorFactory.get, returned by every get.
 */
package co.cyranex.api.mobileFrontend.lightning

import co.cyranex.network.NetworkCallExecutorFactory

class LightningsApiFactory {
    companion object {
        val get: ILightningsApi = LightningsApi(NetworkCallExecutorFactory.get)
    }
}
