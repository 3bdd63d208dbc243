/*
 * Holds one shared, read-only list of weather data types, created when the object is first used.
 */
package co.cyranex.core.models.publicApi

import co.cyranex.core.common.WeatherDataType

/**
 * The fields requested for an hourly forecast, the ones HYPForecastPoint reads.
 */
object HourlyDataTypes {
    /**
     * Sixteen entries in the written order; listOf gives a read-only list, so callers can't change
     * it through this reference.
     */
    val fields: List<WeatherDataType> = listOf(
        WeatherDataType.Temperature,
        WeatherDataType.Precipitation,
        WeatherDataType.PrecipitationType,
        WeatherDataType.PrecipitationProbability,
        WeatherDataType.Clouds,
        WeatherDataType.Wind,
        WeatherDataType.WindDirection,
        WeatherDataType.FeelsLike,
        WeatherDataType.Humidity,
        WeatherDataType.WeatherCode,
        WeatherDataType.Pressure,
        WeatherDataType.Dewpoint,
        WeatherDataType.Visibility,
        WeatherDataType.AirQuality,
        WeatherDataType.Sunrise,
        WeatherDataType.Sunset
    )
}
