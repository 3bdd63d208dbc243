/*
 * Names the kinds of legend entry, and each legend item carries one to mark what it shows.
 */
package co.cyranex.hypmap.legendView

internal enum class LegendType
{
    Rain,
    Snow,
    FreezingRain,
    Sleet,
    Dbz,
    Cyranex,
    Lightning,
    Temperature,
    FireIndex,
    WindSpeed,
    WindDirection,
    Pressure,
    Dewpoint,
    Humidity,
    AirQuality
}
