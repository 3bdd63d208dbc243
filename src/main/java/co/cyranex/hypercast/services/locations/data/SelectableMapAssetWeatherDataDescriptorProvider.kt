package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.aviation.IGetNearestAirportApi
import co.cyranex.api.timeZoneDbApi.timeZone.ITimeZoneApi
import co.cyranex.api.weather.timelines.ITimelinesWeatherApi
import co.cyranex.core.statefulLiveDataUtils.successData
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.services.weatherDataScopeProvider.IWeatherDataScopeProvider
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset

/**
 * Builds descriptors that use the user's unit system, read once when each is created. It is null
 * whenever user data is not in a success state, and later changes to the user data do not reach
 * descriptors already built.
 */
class SelectableMapAssetWeatherDataDescriptorProvider(
    private val timelinesApi: ITimelinesWeatherApi,
    private val timeZoneApi: ITimeZoneApi,
    private val getNearestAirportApi: IGetNearestAirportApi,
    private val weatherDataScopeProvider: IWeatherDataScopeProvider,
    private val userDataUseCase: IUserDataUseCase
) {

    /**
     * Creates a weather data descriptor for the selected map asset,
     * using the user's unit system when user data is available
     *
     * @param selectableMapAsset selected mapAsset
     * @param loadingFunction function passed on to the descriptor for loading updates
     * @return the weather data descriptor
     */
    fun get(
        selectableMapAsset: ISelectableMapAsset,
        loadingFunction: (
            loadingItemPoolKey: Any?
        ) -> Any?
    ) =
        SelectableMapAssetWeatherDataDescriptor(
            selectableMapAsset = selectableMapAsset,
            timelinesApi = timelinesApi,
            timeZoneApi = timeZoneApi,
            getNearestAirportApi = getNearestAirportApi,
            weatherDataScopeProvider = weatherDataScopeProvider,
            unitSystem = userDataUseCase.userData.successData?.unitSystem,
            loadingFunction = loadingFunction
        )
}
