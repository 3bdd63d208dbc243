package co.cyranex.hypercast.utils.enums

/**
 * Weather parameters, each pairing a backend key with a default unit string; for example, PRESSURE
 * maps to baro_pressure in inHg.
 */
enum class WeatherParams(val backendVal: String, val defaultUnit: String) {
    TEMPERATURE("temp", "F"),
    HUMIDITY("humidity", "%"),
    WIND_SPEED("wind_speed", "mph"),
    WIND_DIRECTION("wind_direction", "degrees"),
    PRESSURE("baro_pressure", "inHg"),
    DEW_POINT("dewpoint", "F"),
    VISIBILITY("visibility", "mi"),
    PRECIPITATION("precipitation", "mm/hr"),
    PRECIPITATION_TYPE("precipitation_type", "none"),
}
