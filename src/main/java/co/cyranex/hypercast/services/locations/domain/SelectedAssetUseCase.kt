/*
 * Exposes the repository's weather and METAR streams and forwards load requests unchanged. For a
 * selection change, it tells the repository only when the new asset differs from the current one.
 * The current asset is read back from the weather stream's state: the loading payload while
 * loading, or the asset of a successful result.
 */
package co.cyranex.hypercast.services.locations.domain

import androidx.lifecycle.LiveData

import co.cyranex.core.models.privateApi.metar.HYPMetar
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.assets.interfaces.equalsTo
import co.cyranex.statefulLiveData.core.StatefulData

class SelectedAssetUseCase(
    private val selectedAssetWeatherDataRepository: ISelectedAssetWeatherDataRepository
) : ISelectedAssetUseCase {

    override val selectedAssetWeatherData = selectedAssetWeatherDataRepository.selectedAssetWeatherData
    override val selectedAssetMetarData = selectedAssetWeatherDataRepository.selectedAssetMetarData

    override fun loadAssetWeatherData() = selectedAssetWeatherDataRepository.loadSelectedAssetWeatherData()

    override fun setSelectedAsset(newMapAsset: ISelectableMapAsset) {
        val oldSelectableMapAsset = getOldSelectableMapAssetByStatus()
        // A null old asset always lets the new asset through. That covers no value yet, an error
        // state, or a loading payload that is not searchable.
        if(oldSelectableMapAsset != null && oldSelectableMapAsset.equalsTo(newMapAsset)) return
        selectedAssetWeatherDataRepository.setSelectedAsset(newMapAsset)
    }

    private fun getOldSelectableMapAssetByStatus(): ISelectableMapAsset? {
        val asset = when (selectedAssetWeatherData.value) {
            is StatefulData.Loading -> {
                val loadingData = (selectedAssetWeatherData.value as StatefulData.Loading).loadingData
                // This return leaves the whole function, not just the when branch. A loading
                // payload that is not an ISearchableMapAsset counts as no current asset.
                return if (loadingData is ISearchableMapAsset) loadingData as ISelectableMapAsset else null
            }
            is StatefulData.Success -> {
                (selectedAssetWeatherData.value as StatefulData.Success<SelectableAssetWeatherData>).data.asset
            }
            else -> null
        }
        return asset
    }
}
