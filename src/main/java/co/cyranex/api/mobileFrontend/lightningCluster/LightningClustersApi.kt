/*
 * Fetches clusters with no arguments: a fresh LightningClusterNetworkCall is run by the executor
 * against the internal backend and decoded into LightningClusterResponse.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class LightningClustersApi(private val networkCallExecutor: INetworkCallExecutor) : ILightningClustersApi {

    override suspend fun getLightningClusters(): LightningClusterResponse =
        networkCallExecutor.executeForInternalBackend(LightningClusterResponse::class.java, LightningClusterNetworkCall())
}
