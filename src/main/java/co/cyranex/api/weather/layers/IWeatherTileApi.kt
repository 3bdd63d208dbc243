/*
 * Fetches the image data for one map overlay tile, suspending.
 */
package co.cyranex.api.weather.layers

import co.cyranex.core.models.enterpriseApi.MapOverlayTile

interface IWeatherTileApi {
    suspend fun getTile(overlayTile: MapOverlayTile): MapOverlayTile
}
