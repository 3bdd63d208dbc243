/*
 * Fetches lightning clusters in one suspending call that takes no arguments.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

interface ILightningClustersApi {
    suspend fun getLightningClusters(): LightningClusterResponse
}
