/*
 * Weather values a forecast can carry, each with a short label and its key in API data. Values
 * that take a measurement unit also carry the WeatherUnitType that UnitSystem.unitFor uses to pick
 * their unit. A null unitType means unitFor always returns null for that value.
 */
package co.cyranex.core.common

enum class WeatherDataType(val displayName: String, val apiName: String, val unitType: WeatherUnitType?) {
    Temperature("Temp", "temp", WeatherUnitType.Temperature),
    Wind("Wind", "wind_speed", WeatherUnitType.Speed),

    Clouds("Clouds", "cloud_cover", null),
    Humidity("Humidity", "humidity", null),
    /**
     * UV's apiName is empty, so getByApiName("") returns UV.
     */
    UV("UV", "", null),

    Precipitation("Precipitation", "precipitation", WeatherUnitType.Precipitation),
    PrecipitationType("Precipitation type", "precipitation_type", null),
    PrecipitationProbability("Chance of Precipitation", "precipitation_probability", null),

    WindDirection("Wind direction", "wind_direction", null),
    FeelsLike("Feels like", "feels_like", WeatherUnitType.Temperature),
    WindGust("Wind gust", "wind_gust", WeatherUnitType.Speed),
    Dewpoint("Dew point", "dewpoint", WeatherUnitType.Temperature),
    Visibility("Visibility", "visibility", WeatherUnitType.Distance),
    Pressure("Pressure", "baro_pressure", WeatherUnitType.Pressure),

    WeatherCode("Weather Code", "weather_code", null),
    Sunset("Sunset", "sunset", null),
    Sunrise("Sunrise", "sunrise", null),

    PrecipitationAccumulation("Precipitation Acc.", "precipitation_accumulation", null),

    AirQuality("Air quality", "epa_aqi", null);

    companion object {
        /**
         * Compares exactly in declaration order and returns the first match, or null if none
         * matches. For example, "baro_pressure" gives Pressure.
         */
        fun getByApiName(apiName: String): WeatherDataType? {
            WeatherDataType.values().forEach {
                if(it.apiName == apiName) {
                    return it
                }
            }
            return null
        }
    }
}
