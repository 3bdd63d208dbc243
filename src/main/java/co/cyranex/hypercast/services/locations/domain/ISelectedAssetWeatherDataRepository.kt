/*
 * Describes the data source behind the selected asset. It holds the selected asset's weather and
 * METAR streams, loads weather for it, and accepts a new selection.
 */
package co.cyranex.hypercast.services.locations.domain

import androidx.lifecycle.LiveData

import co.cyranex.core.models.privateApi.metar.HYPMetar
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface ISelectedAssetWeatherDataRepository {

    val selectedAssetWeatherData: LiveData<StatefulData<SelectableAssetWeatherData>>
    val selectedAssetMetarData: LiveData<StatefulData<HYPMetar>>

    fun loadSelectedAssetWeatherData()
    fun setSelectedAsset(newAsset: ISelectableMapAsset)
}
