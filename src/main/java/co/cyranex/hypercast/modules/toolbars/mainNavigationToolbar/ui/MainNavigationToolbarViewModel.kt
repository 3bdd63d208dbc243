/*
 * View model that reads the use case's selected-asset weather LiveData once at construction and
 * exposes it unchanged, holding no other state.
 */
package co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.statefulLiveData.core.StatefulData

class MainNavigationToolbarViewModel(
    selectedAssetUseCase: ISelectedAssetUseCase
) : ViewModel() {
    val selectedAssetWeatherData: LiveData<StatefulData<SelectableAssetWeatherData>> =
        selectedAssetUseCase.selectedAssetWeatherData
}
