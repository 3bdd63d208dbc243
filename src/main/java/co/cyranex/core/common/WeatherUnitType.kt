/*
 * Measurement categories that a unit system assigns one unit each, read from JSON by lower-case
 * names. displayName lists the readings a category covers; for example, Distance is labelled
 * Visibility.
 */
package co.cyranex.core.common

import com.google.gson.annotations.SerializedName

enum class WeatherUnitType(val displayName: String) {
    @SerializedName("temperature")
    Temperature("Temperature / Dew Point"),

    @SerializedName("speed")
    Speed("Wind"),

    @SerializedName("precipitation")
    Precipitation("Precipitation"),

    @SerializedName("distance")
    Distance("Visibility"),

    @SerializedName("pressure")
    Pressure("Barometric Pressure"),

    /**
     * Height has no entry in the Metric or Imperial presets, so it can only resolve through a
     * Custom map.
     */
    @SerializedName("height")
    Height("Cloud Base / Ceiling"),
}
