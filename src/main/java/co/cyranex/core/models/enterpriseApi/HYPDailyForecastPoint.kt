/*
 * Holds one day of forecast data read by Gson, with most measures kept as min/max pairs under
 * their JSON names. getValueByType maps a WeatherDataType to its pair, and getMinPoint and
 * getMaxPoint pick one end of it. getForUnitSystem builds a converted copy and leaves this
 * instance unchanged.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.MinMaxHYPMeasurements
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.WeatherCode
import com.google.gson.annotations.SerializedName
import me.tatarka.gsonvalue.annotations.GsonConstructor
import java.util.Date

@GsonConstructor
class HYPDailyForecastPoint(
    @SerializedName("observation_time") val observationTime: HYPResponseValue<Date>,
    @SerializedName("feels_like") val feelsLike: HYPMinMaxPoint?,
    @SerializedName("wind_speed") val windSpeed: HYPMinMaxPoint?,
    @SerializedName("precipitation_probability") val precipitationProbability: HYPMeasurement?,
    @SerializedName("baro_pressure") val pressure: HYPMinMaxPoint?,
    val temp: HYPMinMaxPoint?,
    val precipitation: HYPMinMaxPoint?,
    val humidity: HYPMinMaxPoint?,
    val visibility: HYPMinMaxPoint?,
    val sunrise: HYPResponseValue<Date>,
    val sunset: HYPResponseValue<Date>,
    @SerializedName("weather_code") val weatherCode: HYPResponseValue<WeatherCode>
){

    /**
     * Returns null when the type has no pair here or when either end of the pair is missing.
     * Callers therefore never get a half-filled result.
     */
    fun getMinMaxMeasurements(type: WeatherDataType): MinMaxHYPMeasurements? {
        val safeMinValue = getMinPoint(type) ?: return null
        val safeMaxValue = getMaxPoint(type) ?: return null
        return MinMaxHYPMeasurements(safeMinValue, safeMaxValue)
    }

    /**
     * Prefers the maximum and falls back to the minimum, so a pair that holds only a min still
     * yields a value.
     */
    fun measurementForType(weatherDataType: WeatherDataType): HYPMeasurement? {
        return getMaxPoint(weatherDataType) ?: getMinPoint(weatherDataType)
    }

    /**
     * Each min/max pair is converted with its matching WeatherDataType. Humidity, precipitation
     * probability, sunrise, sunset, observation time and weather code are copied through
     * unchanged. Null pairs stay null.
     */
    fun getForUnitSystem(unitSystem: UnitSystem): HYPDailyForecastPoint {
        return HYPDailyForecastPoint(
            observationTime = observationTime,

            feelsLike = feelsLike?.getForUnitSystem(unitSystem = unitSystem, type = WeatherDataType.FeelsLike),

            humidity = humidity,

            precipitation = precipitation?.getForUnitSystem(unitSystem = unitSystem,
                type = WeatherDataType.Precipitation),

            precipitationProbability = precipitationProbability,

            pressure = pressure?.getForUnitSystem(unitSystem = unitSystem, type = WeatherDataType.Pressure),

            temp = temp?.getForUnitSystem(unitSystem = unitSystem, type = WeatherDataType.Temperature),

            visibility = visibility?.getForUnitSystem(unitSystem = unitSystem,
                type = WeatherDataType.Visibility),

            windSpeed = windSpeed?.getForUnitSystem(unitSystem = unitSystem, type = WeatherDataType.Wind),

            sunrise = sunrise,
            sunset = sunset,
            weatherCode = weatherCode
        )
    }

    //
    // Private
    //

    private fun getMinPoint(type: WeatherDataType): HYPMeasurement? = getValueByType(type)?.min

    private fun getMaxPoint(type: WeatherDataType): HYPMeasurement? = getValueByType(type)?.max

    /**
     * Only seven types map to a pair. Any other type, such as Clouds or WindDirection, yields
     * null, and precipitationProbability cannot be reached through this lookup.
     */
    private fun getValueByType(type: WeatherDataType): HYPMinMaxPoint? {
        return when (type) {
            WeatherDataType.Temperature -> temp
            WeatherDataType.Humidity -> humidity
            WeatherDataType.Wind -> windSpeed
            WeatherDataType.FeelsLike -> feelsLike
            WeatherDataType.Visibility -> visibility
            WeatherDataType.Pressure -> pressure
            WeatherDataType.Precipitation -> precipitation
            else -> null
        }
    }
}
