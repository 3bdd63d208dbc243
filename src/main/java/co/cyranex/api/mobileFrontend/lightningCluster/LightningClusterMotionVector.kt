/*
 * Cluster motion, given as a bearing and a speed.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

class LightningClusterMotionVector(
    val bearing: Double,
    val speed: Double
)
