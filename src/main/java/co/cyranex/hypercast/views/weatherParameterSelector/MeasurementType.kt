/*
 * Pairs each selectable measurement with its core WeatherDataType, icon and label resources.
 */
package co.cyranex.hypercast.views.weatherParameterSelector

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import co.cyranex.core.common.WeatherDataType
import co.cyranex.hypercast.R

enum class MeasurementType(val weatherDataType: WeatherDataType, @DrawableRes val imageResource: Int, @StringRes val stringResource: Int) {
    Temperature(weatherDataType = WeatherDataType.Temperature, R.drawable.ic_temp, R.string.all_temp),
    Humidity(weatherDataType = WeatherDataType.Humidity, R.drawable.ic_humidity, R.string.all_humidity),
    Wind(weatherDataType = WeatherDataType.Wind, R.drawable.ic_wind, R.string.all_wind);

    companion object {
        val DEFAULT = Temperature
        /**
         * Maps an ordinal back to a constant, e.g. 1 gives Humidity, while -1 or 3 fall back to
         * Temperature; reordering the constants changes these mappings.
         */
        fun fromInt(type: Int) = if (type !in (0..MeasurementType.values().lastIndex)) DEFAULT else values()[type]
    }
}
