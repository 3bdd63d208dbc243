package co.cyranex.hypercast.services.weatherDataScopeProvider

import kotlinx.coroutines.CoroutineScope

/**
 * the weather data scope will persist for any weather data request that was made outside the scope
 * of a ViewModel or Activity
 */
interface IWeatherDataScopeProvider {
    /**
     * Returns the scope for weather requests that must outlive screens.
     */
    fun getWeatherDataScope(): CoroutineScope
}
