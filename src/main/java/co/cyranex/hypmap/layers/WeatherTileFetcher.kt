/*
 * Resolves an overlay tile, first from the cache and otherwise from the weather tile API, retrying
 * on any failure. Each attempt checks the cache again before downloading, and after three failed
 * attempts the last error is wrapped in a new exception.
 */
package co.cyranex.hypmap.layers

import co.cyranex.api.weather.layers.IWeatherTileApi
import co.cyranex.core.concurrent.isCoroutineCancellationException
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.info
import co.cyranex.core.logger.verbose
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import kotlinx.coroutines.coroutineScope

class WeatherTileFetcher(private val weatherTileApi: IWeatherTileApi,
                         private val overlayTileCache: IOverlayTileCache) : IWeatherTileFetcher {

    override suspend fun fetch(overlayTile: MapOverlayTile): MapOverlayTile {
        var retryNumber = 1
        var lastThrowable: Throwable? = null
        // The block yields the tile on success, or null once retries run out, which the return
        // below turns into an exception.
        val mapOverlayTile = coroutineScope<MapOverlayTile?> {
            while (true) {
                try {
                    overlayTileCache.get(overlayTile.uniqueIdentifier)?.let {
                        LoggerFactory.get.verbose(TAG, "Got tile from cache - [${overlayTile.uniqueIdentifier}]")
                        return@coroutineScope it
                    }

                    LoggerFactory.get.verbose(TAG, "Downloading tile - [${overlayTile.uniqueIdentifier}]")
                    return@coroutineScope weatherTileApi.getTile(overlayTile)
                } catch (ex: Throwable) {
                    // Cancellation is still caught and counted as a failed attempt, but it is not
                    // logged.
                    if (!ex.isCoroutineCancellationException()) {
                        LoggerFactory.get.info(TAG, "Failed retrieving tile in attempt number [$retryNumber]  " +
                                "- [${overlayTile.uniqueIdentifier}] - $ex")
                    }
                    lastThrowable = ex
                    // The counter starts at 1 and reaches 4 after the third failure, so exactly
                    // three attempts are made.
                    retryNumber++
                    // Stop retrying once MaxNumberOfRetries attempts have been made
                    if (retryNumber > MaxNumberOfRetries) {
                        break
                    }
                }
            }
            null
        }

        // The message includes the last caught error as text.
        return mapOverlayTile ?: throw Exception("Failed retrieving tile after [${MaxNumberOfRetries}] attempts - " +
                "[${overlayTile.uniqueIdentifier}] - $lastThrowable")
    }

    companion object {
        private const val MaxNumberOfRetries = 3
        private const val TAG = "WeatherTileFetcher"
    }
}
