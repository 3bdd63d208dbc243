/*
 * Gson model of one METAR observation, holding the raw report text, its time, and measurements for
 * temperature, dew point, wind speed and pressure. The JSON key altimeter fills
 * barometricPressure. The visible flag has no SerializedName and defaults to false when built
 * through the constructor.
 */
package co.cyranex.core.models.privateApi.metar

import com.google.gson.annotations.SerializedName
import java.util.Date

class HYPMetarObservation(
        @SerializedName("rawMetar")
        val rawMetar: String,

        @SerializedName("observationTime")
        val observationTime: Date,

        @SerializedName("temperature")
        val temperature: HYPMetarMeasurement,

        @SerializedName("dewPoint")
        val dewPoint: HYPMetarMeasurement,

        @SerializedName("windSpeed")
        val windSpeed: HYPMetarMeasurement,

        @SerializedName("altimeter")
        val barometricPressure: HYPMetarMeasurement,

        var visible: Boolean = false
)
