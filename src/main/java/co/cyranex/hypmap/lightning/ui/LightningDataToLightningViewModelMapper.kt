/*
 * Converts optional lightning data into a view model holding strike map items and cluster view
 * models.
 */
package co.cyranex.hypmap.lightning.ui

import co.cyranex.hypmap.lightning.domain.LightningClusterViewModel
import co.cyranex.hypmap.lightning.domain.LightningData
import co.cyranex.hypmap.lightning.domain.LightningMapItem
import co.cyranex.hypmap.lightning.domain.LightningViewModel

internal object LightningDataToLightningViewModelMapper {

    fun map(lightningData: LightningData?): LightningViewModel {
        val lightnings = ArrayList<LightningMapItem>()
        val lightningsClusters = ArrayList<LightningClusterViewModel>()

        // A null anywhere along the chain skips that list, so a null input gives a view model with
        // two empty lists, never null ones.
        lightningData?.lightningsResponse?.lightnings?.forEach { lightningItem ->
            lightnings.add(LightningMapItem(lightningItem))
        }

        lightningData?.lightningClusterResponse?.clusters?.forEach { lightningClusterItem ->
            lightningsClusters.add(LightningClusterViewModel(lightningClusterItem))
        }

        return LightningViewModel(lightnings, lightningsClusters)
    }
}
