/*
 * Maps each weather data type to its icon drawable. Any type without a branch gets 0, which is not
 * a valid resource id, so callers should treat 0 as no icon.
 */
package co.cyranex.hypercast.utils.extensions

import co.cyranex.core.common.WeatherDataType
import co.cyranex.hypercast.R

fun WeatherDataType.getIconResourceId(): Int {
    return when (this) {
        WeatherDataType.Temperature -> R.drawable.ic_temp
        WeatherDataType.Precipitation -> R.drawable.ic_precipitation
        WeatherDataType.Humidity -> R.drawable.ic_humidity
        WeatherDataType.Visibility -> R.drawable.ic_visibility
        WeatherDataType.Dewpoint -> R.drawable.ic_dew_point
        WeatherDataType.Pressure -> R.drawable.ic_pressure
        WeatherDataType.Wind -> R.drawable.ic_wind_speed
        WeatherDataType.AirQuality -> R.drawable.ic_air_quality
        else -> 0
    }
}
