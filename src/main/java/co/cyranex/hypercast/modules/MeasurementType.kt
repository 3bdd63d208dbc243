/*
 * Pairs each weather data type with its icon and label resources, and turns a stored integer back
 * into an entry.
 */
package co.cyranex.hypercast.modules

import co.cyranex.core.common.WeatherDataType
import co.cyranex.hypercast.R

enum class MeasurementType(val weatherDataType:WeatherDataType,
                           val imageResource:Int,
                           val stringResource: Int) {
    Temperature(WeatherDataType.Temperature, R.drawable.ic_temp, R.string.all_temp),
    Humidity(WeatherDataType.Humidity, R.drawable.ic_humidity, R.string.all_humidity),
    Wind(WeatherDataType.Wind, R.drawable.ic_wind, R.string.all_wind);

    companion object {
        val DEFAULT = Temperature
        /**
         * Treats the int as an index into values(), so 1 gives Humidity, while -1 or 3 fall back
         * to DEFAULT (Temperature) instead of throwing.
         */
        fun fromInt(type: Int): MeasurementType {
            val indexRange = 0..values().lastIndex
            return if (type in indexRange) values()[type] else DEFAULT
        }
    }
}
