/*
 * Map overlay layers, each with a display title, the name it has in API data, an icon resource and
 * whether it draws as tiles. getByApiName turns an API name back into a layer.
 */
package co.cyranex.core.common

import co.cyranex.core.R

enum class OverlayType(
    val title: String,
    val apiName: String,
    val icon: Int,
    val isTilesLayer: Boolean
) {
    Cyranex(
        "Tomorrow.io",
        "precipitationIntensity",
        R.drawable.ic_cc_layer,
        true
    ),
    /**
     * Because its apiName is empty, getByApiName can never return this layer: blank input returns
     * null before the search.
     */
    Lightning("Lightning", "", R.drawable.ic_lightning, false),
    Temperature("Temperature", "temperature", R.drawable.ic_temp, true),
    FireIndex("Fire Index", "fireIndex", R.drawable.ic_fire, true),
    WindSpeed("Wind Speed", "windSpeed", R.drawable.ic_wind_speed, true),
    WindDirection("Wind Direction", "windDirection", R.drawable.ic_wind_speed, true),
    Pressure("Pressure", "pressureSeaLevel", R.drawable.ic_pressure, true),
    Dewpoint("Dewpoint", "dewpoint", R.drawable.ic_dew_point, true),
    Humidity("Humidity", "humidity", R.drawable.ic_humidity, true),
    AirQuality("Air Quality", "epaIndex", R.drawable.ic_air_quality, true),
    /**
     * This layer and Lightning are the only ones not drawn as tiles.
     */
    SevereWeather("Severe Weather", "severe_weather", R.drawable.ic_air_quality, false);

    companion object {
        fun getByApiName(apiName: String?): OverlayType? {
            if (apiName.isNullOrBlank()) {
                return null
            }

            // Scans in declaration order and compares exactly, including case. For example,
            // "windSpeed" gives WindSpeed and "WindSpeed" gives null.
            OverlayType.values().forEach {
                if (it.apiName == apiName) {
                    return it
                }
            }
            return null
        }
    }

}
