/*
 * Describes a domain layer for the selected map asset. It exposes observable weather and METAR
 * streams, triggers a weather load, and changes the selected asset.
 */
package co.cyranex.hypercast.services.locations.domain

import androidx.lifecycle.LiveData

import co.cyranex.core.models.privateApi.metar.HYPMetar
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface ISelectedAssetUseCase {
    val selectedAssetWeatherData: LiveData<StatefulData<SelectableAssetWeatherData>>
    val selectedAssetMetarData: LiveData<StatefulData<HYPMetar>>
    fun loadAssetWeatherData()
    fun setSelectedAsset(newMapAsset: ISelectableMapAsset)
}
