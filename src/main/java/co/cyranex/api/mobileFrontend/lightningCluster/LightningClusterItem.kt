/*
 * One cluster: its ellipse, its motion vector and a growth rate.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

class LightningClusterItem(
    val ellipse: LightningClusterEllipse,
    val motionVector: LightningClusterMotionVector,
    val growthRate: Double
)
