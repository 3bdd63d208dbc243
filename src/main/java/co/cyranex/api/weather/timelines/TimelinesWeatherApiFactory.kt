/*
 * Lazily builds one TimelinesWeatherApi and caches it, so every later get returns that same
 * instance.
 */
package co.cyranex.api.weather.timelines

import android.content.Context
import co.cyranex.api.weather.WeatherBasePathResolver
import co.cyranex.network.NetworkCallExecutorFactory

public object TimelinesWeatherApiFactory {
    private var cachedTimelinesWeatherApi: ITimelinesWeatherApi? = null
    /**
     * The context is used only on the first call, to resolve the base path. Later calls return the
     * cached instance and ignore the context they pass.
     */
    public fun get(context: Context): ITimelinesWeatherApi = cachedTimelinesWeatherApi ?: TimelinesWeatherApi(NetworkCallExecutorFactory.get, WeatherBasePathResolver.getWeatherBasePath(context)).also { cachedTimelinesWeatherApi = it }
}
