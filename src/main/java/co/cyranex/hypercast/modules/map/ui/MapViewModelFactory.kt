/*
 * Builds view models for ViewModelProvider by passing its five injected dependencies to the
 * requested class's constructor.
 */
package co.cyranex.hypercast.modules.map.ui

import androidx.lifecycle.ViewModel

import co.cyranex.hypercast.modules.map.domain.IPlayTimelineUseCase
import co.cyranex.hypercast.modules.map.ui.legendView.ILegendItemMapper
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.presentationmapper.IWeatherParameterMapper

class MapViewModelFactory(
    private val selectedAssetUseCase: ISelectedAssetUseCase,
    private val userDataUseCase: IUserDataUseCase,
    private val playTimelineUseCase: IPlayTimelineUseCase,
    private val weatherParameterMapper: IWeatherParameterMapper,
    private val legendItemMapper: ILegendItemMapper
) : IMapViewModelFactory {

    /**
     * Looks up a public constructor taking exactly these five types in this order; getConstructor
     * throws NoSuchMethodException otherwise, so the requested class must declare that signature,
     * as MapViewModel does.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T =
        modelClass
            .getConstructor(
                ISelectedAssetUseCase::class.java,
                IUserDataUseCase::class.java,
                IPlayTimelineUseCase::class.java,
                IWeatherParameterMapper::class.java,
                ILegendItemMapper::class.java
            )
            .newInstance(selectedAssetUseCase, userDataUseCase, playTimelineUseCase, weatherParameterMapper, legendItemMapper)
}
