/*
 * Adds a GET method and a tile path built from z, x, y and the layer's API name to the shared
 * weather request settings. Only the "precipitationIntensity" layer is asked for at a given time.
 * Every other layer asks for the "now" tile, so its timestamp is ignored.
 */
package co.cyranex.api.weather.layers

import co.cyranex.api.weather.BaseWeatherNetworkCall
import co.cyranex.core.common.OverlayType
import co.cyranex.core.extensions.toISO
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.PathAbility
import java.util.Date

internal class WeatherTileNetworkCall(
    overlayType: OverlayType,
    timestamp: Long,
    x: Int,
    y: Int,
    z: Int,
    weatherBasePath: String
) :
    BaseWeatherNetworkCall(weatherBasePath) {
    /**
     * Runs after the base constructor, so these entries follow the scheme, host, headers and jwt
     * parameter in the list.
     */
    init {
        // Get tile by (z, x, y)

        abilities.addAll(
            listOf(
                HttpMethodAbility.get,
                getPath(
                    overlayType.apiName,
                    timestamp,
                    x,
                    y,
                    z
                )
            )
        )
    }

    /**
     * For z=3, x=4, y=2 and a layer named "temperature" this gives
     * "/v4/map/tile/3/4/2/temperature/now.png".
     */
    private fun getPath(
        layerName: String,
        timestamp: Long,
        x: Int,
        y: Int,
        z: Int
    ): PathAbility {
        val basePath = "/v4/map/tile/$z/$x/$y/$layerName"

        // The timestamp is read as epoch milliseconds through `Date(Long)` and then formatted with
        // `toISO`.
        return if (layerName == "precipitationIntensity") {
            // /v4/map/tile/{z}/{x}/{y}/{field}/{ISOTime}.png
            PathAbility(
                "$basePath/${Date(timestamp).toISO()}.png"
            )
        } else {
            // /v4/map/tile/{z}/{x}/{y}/{field}/now.png
            PathAbility("$basePath/now.png")
        }
    }
}
