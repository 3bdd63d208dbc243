/*
 * Decides which unit applies to each measurement category: Metric and Imperial are fixed presets,
 * and Custom carries its own map. unitFor resolves a WeatherDataType or WeatherUnitType through
 * getUnitMap. The other methods give the API name, display name and an identifying value for each
 * variant.
 */
package co.cyranex.core.common

sealed class UnitSystem {
    // Singleton metric and imperial instances
    object Metric : UnitSystem()
    object Imperial : UnitSystem()

    // Custom instances that have a map for each unit.
    class Custom(val map: Map<WeatherUnitType, WeatherUnits>) : UnitSystem()

    /**
     * Custom has no API or display name, so both methods return an empty string for it.
     */
    fun getApiName(): String {
        return when (this) {
            is Imperial -> "us"
            is Metric -> "si"
            is Custom -> ""
        }
    }


    fun getDisplayName(): String {
        return when (this) {
            is Imperial -> "Imperial"
            is Metric -> "Metric"
            is Custom -> ""
        }
    }

    /**
     * Neither preset has a Height entry, so unitFor(Height) gives null for Metric and Imperial.
     * Custom returns its own map as is, so any category missing from it also yields null.
     */
    fun getUnitMap(): Map<WeatherUnitType, WeatherUnits> {
        return when (this) {
            is Imperial -> mapOf(
                WeatherUnitType.Temperature to WeatherUnits.Fahrenheit,
                WeatherUnitType.Distance to WeatherUnits.Mile,
                WeatherUnitType.Speed to WeatherUnits.MilePerHour,
                WeatherUnitType.Pressure to WeatherUnits.InHg,
                WeatherUnitType.Precipitation to WeatherUnits.InchPerHour,
            )
            is Metric -> mapOf(
                WeatherUnitType.Temperature to WeatherUnits.Celsius,
                WeatherUnitType.Distance to WeatherUnits.Kilometer,
                WeatherUnitType.Speed to WeatherUnits.MeterPerSecond,
                WeatherUnitType.Pressure to WeatherUnits.HectoPascal,
                WeatherUnitType.Precipitation to WeatherUnits.MillimeterPerHour,
            )
            is Custom -> this.map
        }
    }


    /**
     * The return type is Any because Custom gives back its map instead of a number. Callers must
     * check the type before treating the result as an Int.
     */
    fun getIntValue(): Any {
        return when (this) {
            is Imperial -> 0
            is Metric -> 1
            is Custom -> map
        }
    }

    fun unitFor(weatherDataType: WeatherDataType): WeatherUnits? {
        // Data types whose unitType is null, such as Clouds or Humidity, return null without a map
        // lookup. Wind under Imperial resolves through Speed to MilePerHour.
        val type = weatherDataType.unitType ?: return null
        return getUnitMap()[type]
    }

    fun unitFor(weatherUnitType: WeatherUnitType): WeatherUnits? {
        return getUnitMap()[weatherUnitType]
    }
}
