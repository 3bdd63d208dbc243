/*
 * Holds one LightningClustersApi over NetworkCallExecutorFactory.get; every get returns that
 * instance.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

import co.cyranex.network.NetworkCallExecutorFactory

class LightningClustersApiFactory {
    companion object {
        val get: ILightningClustersApi = LightningClustersApi(NetworkCallExecutorFactory.get)
    }
}
