/*
 * Describes a forecast point by its precipitation, precipitation type, cloud cover, sunrise,
 * sunset and time, and derives a WeatherCode and the drawable to show for it.
 */
package co.cyranex.core.common.weatherCode

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.extensions.isAfterTime
import java.util.Date

interface IHasWeatherCode {
    val precipitation: HYPMeasurement?
    val precipitationType: HYPResponseValue<PrecipitationType>?
    val clouds: HYPMeasurement?
    val sunrise: HYPResponseValue<Date>?
    val sunset: HYPResponseValue<Date>?
    val weatherCodeTime: HYPResponseValue<Date>

    val weatherCode get() = WeatherCode.getWeatherCode(this)

    /**
     * Chooses the night image only when time, sunrise and sunset all have values and isAfterTime
     * puts the time after sunset or before sunrise; any missing value gives the day image.
     */
    val weatherCodeImage
        get() =
            weatherCodeTime.value?.let { weatherCodeTimeValue ->
                sunrise?.value?.let { sunriseValue ->
                    sunset?.value?.let { sunsetValue ->
                        if(isAfterTime(weatherCodeTimeValue, sunsetValue) || isAfterTime(sunriseValue, weatherCodeTimeValue)) weatherCode.nightTimeImage else weatherCode.image
                    }
                } ?: weatherCode.image
            } ?: weatherCode.image
}
