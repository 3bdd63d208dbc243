/*
 * Concrete units read from JSON by their abbreviations, each with the label shown after a value
 * and an alternate label. altDisplayName defaults to displayName, so only the temperature units
 * differ. Both shorten to a bare degree sign, which HYPMeasurementFormatter joins to the number
 * without a space.
 */
package co.cyranex.core.common

import com.google.gson.annotations.SerializedName

enum class WeatherUnits(val displayName: String, val altDisplayName: String = displayName) {
    @SerializedName("F")
    Fahrenheit("°F", "°"),

    @SerializedName("C")
    Celsius("°C", "°"),

    @SerializedName("m/s")
    MeterPerSecond("m/s"),

    @SerializedName("knots")
    Knots("kt"),

    @SerializedName("uv")
    UV("uv"),

    @SerializedName("%")
    Percent("%"),

    @SerializedName("mm/hr")
    MillimeterPerHour("mm/hr"),

    @SerializedName("kph")
    KilometerPerHour("km/h"),

    @SerializedName("mph")
    MilePerHour("mph"),

    /**
     * The empty label means values formatted in Degrees carry no unit text and no space.
     */
    @SerializedName("degrees")
    Degrees(""),

    @SerializedName("inHg")
    InHg("inHg"),

    @SerializedName("km")
    Kilometer("km"),

    @SerializedName("mi")
    Mile("mi"),

    @SerializedName("mm")
    Millimeter("mm"),

    @SerializedName("in")
    Inch("in"),

    @SerializedName("in/hr")
    InchPerHour("in/hr"),

    @SerializedName("hPa")
    HectoPascal("hPa"),

    /**
     * Without a SerializedName, Gson matches this constant only by its own name "Unknown". Its
     * label is empty, like Degrees.
     */
    Unknown("");
}
