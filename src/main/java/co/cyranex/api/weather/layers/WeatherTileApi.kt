/*
 * Fills a tile's bytes by executing a tile request built from its layer, timestamp, x, y and zoom.
 * It then returns the same instance it was given, changed in place.
 */
package co.cyranex.api.weather.layers

import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.network.INetworkCallExecutor

internal class WeatherTileApi(
    private val networkCallExecutor: INetworkCallExecutor,
    private val weatherBasePath: String
) : IWeatherTileApi {
    override suspend fun getTile(overlayTile: MapOverlayTile): MapOverlayTile {
        // The tile's zoom is passed as z. The executor's result is stored straight into the
        // caller's object.
        overlayTile.bytes = networkCallExecutor.execute(
            WeatherTileNetworkCall(
                overlayType = overlayTile.layerType,
                timestamp = overlayTile.timestamp,
                x = overlayTile.x,
                y = overlayTile.y,
                z = overlayTile.zoom,
                weatherBasePath
            )
        )

        return overlayTile
    }
}
