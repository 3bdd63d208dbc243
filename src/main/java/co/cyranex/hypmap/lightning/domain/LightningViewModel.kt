/*
 * Holds the strike items and cluster view models produced by the mapper.
 */
package co.cyranex.hypmap.lightning.domain

internal class LightningViewModel(val lightnings: List<LightningMapItem>,
                                  val lightningClusters: List<LightningClusterViewModel>)
