/*
 * Top-level body of the clusters request: a list of cluster items.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

class LightningClusterResponse(
    val clusters: List<LightningClusterItem>
)
