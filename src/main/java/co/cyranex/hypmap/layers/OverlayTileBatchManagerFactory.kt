/*
 * Builds a batch manager wired to the shared tile cache, a context-based tile fetcher, network
 * client settings and the caller's coroutine scope.
 */
package co.cyranex.hypmap.layers

import android.content.Context
import co.cyranex.network.NetworkClientConfigFactory
import kotlinx.coroutines.CoroutineScope

object OverlayTileBatchManagerFactory {
    fun get(scope: CoroutineScope, appContext: Context): IOverlayTileBatchManager {
        return OverlayTileBatchManager(
            OverlayTileCacheFactory.get,
            WeatherTileFetcherFactory.get(appContext),
            NetworkClientConfigFactory.get,
            scope
        )
    }
}
