/*
 * Creates a WeatherOverlayTileProvider for one overlay type and timestamp. It passes in
 * OverlayTileCacheFactory.get and a fetcher built from the given context.
 */
package co.cyranex.hypmap.google

import android.content.Context
import co.cyranex.core.common.OverlayType
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.OverlayTileCacheFactory
import co.cyranex.hypmap.layers.WeatherTileFetcherFactory
import java.util.Date

object WeatherOverlayTileProviderFactory {
    fun get(overlayType: OverlayType, timestamp: Date, layerLoadListener: ILayerLoadListener?, context: Context) =
        WeatherOverlayTileProvider(overlayType, OverlayTileCacheFactory.get, WeatherTileFetcherFactory.get(context), timestamp, layerLoadListener)
}
