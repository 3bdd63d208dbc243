package co.cyranex.hypmap.layers

import android.content.Context
import co.cyranex.api.weather.WeatherBasePathResolver
import co.cyranex.api.weather.layers.WeatherTileApi
import co.cyranex.network.NetworkCallExecutorFactory

object WeatherTileFetcherFactory {
    private var cachedWeatherTileFetcher: IWeatherTileFetcher? = null

    /**
     * The first call's context fixes the weather base path; later calls return the same fetcher.
     */
    fun get(context: Context): IWeatherTileFetcher = cachedWeatherTileFetcher
        ?: WeatherTileFetcher(
            WeatherTileApi(NetworkCallExecutorFactory.get, WeatherBasePathResolver.getWeatherBasePath(context)),
            OverlayTileCacheFactory.get
        ).also { cachedWeatherTileFetcher = it }
}
