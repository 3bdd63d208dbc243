package co.cyranex.hypmap.google

import co.cyranex.core.common.OverlayType
import co.cyranex.core.concurrent.isCoroutineCancellationException
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.IOverlayTileCache
import co.cyranex.hypmap.layers.IWeatherTileFetcher
import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.util.Date
import kotlinx.coroutines.runBlocking

/**
 * The Maps SDK calls getTile for each tile. The provider builds a key from x, y, zoom, its
 * timestamp and overlay type, then fetches the tile while blocking the calling thread with
 * runBlocking. It saves the result to the cache and returns it as a 256×256 tile. The load
 * listener is told true before each fetch and false after success or failure. On failure the
 * provider returns null and logs the error unless the failure is a coroutine cancellation.
 */
class WeatherOverlayTileProvider(private val overlayType: OverlayType,
                                 private val overlayTileCache: IOverlayTileCache,
                                 private val weatherTileFetcher: IWeatherTileFetcher,
                                 private val timestamp: Date,
                                 private val layerLoadListener: ILayerLoadListener? = null): TileProvider {
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val inMapOverlayTile = MapOverlayTile(x, y, zoom, timestamp.time, overlayType)

        layerLoadListener?.onLayerLoadStateChanged(true)

        return runBlocking {
            try {
                val tile = weatherTileFetcher.fetch(inMapOverlayTile)

                // The cache key is the fetched tile's own uniqueIdentifier, not the requested one.
                overlayTileCache.save(tile, tile.uniqueIdentifier)
                layerLoadListener?.onLayerLoadStateChanged(false)

                Tile(256, 256, tile.bytes)
            } catch (t: Throwable) {
                logError(t, inMapOverlayTile)
                layerLoadListener?.onLayerLoadStateChanged(false)
                null
            }
        }
    }

    private fun logError(throwable: Throwable, inMapOverlayTile: MapOverlayTile) {
        if (!throwable.isCoroutineCancellationException()) {
            LoggerFactory.get.error("WeatherOverlayTileProvider", "An exception has occurred while retrieving tile [${inMapOverlayTile.uniqueIdentifier}]  - $throwable")
        }
    }
}
