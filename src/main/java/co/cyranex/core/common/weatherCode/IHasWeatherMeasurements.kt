package co.cyranex.core.common.weatherCode

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.extensions.hour
import java.util.Date

/**
 * A point in time with a measurement per weather data type.
 */
interface IHasWeatherMeasurements : IHasWeatherCode {
    val observationTime: HYPResponseValue<Date>

    fun measurementForType(weatherDataType: WeatherDataType): HYPMeasurement?

    /**
     * The hour (0-23) of the observation time in the default time zone; 0 when there is none.
     */
    val hourOfDay: Int
        get() = observationTime.value?.hour ?: 0
}
