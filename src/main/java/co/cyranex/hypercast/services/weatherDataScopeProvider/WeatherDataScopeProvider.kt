/*
 * Hands out the shared WeatherDataScope object, so every caller receives the same scope instance.
 */
package co.cyranex.hypercast.services.weatherDataScopeProvider

import kotlinx.coroutines.CoroutineScope

class WeatherDataScopeProvider : IWeatherDataScopeProvider {
    override fun getWeatherDataScope(): CoroutineScope {
        return WeatherDataScope
    }
}
