package co.cyranex.hypmap.layers

import co.cyranex.core.models.enterpriseApi.MapOverlayTile

/**
 * Callers must be in a coroutine, because fetch suspends until done.
 */
interface IWeatherTileFetcher {

    /**
     * Fetch map overlay tile. This function will suspend until the tile is fetched.
     */
    suspend fun fetch(overlayTile: MapOverlayTile) : MapOverlayTile
}
