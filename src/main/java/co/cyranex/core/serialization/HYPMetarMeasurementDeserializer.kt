/*
 * Reads a METAR measurement from a JSON object with "value" and "unit" fields, where the unit may
 * be given in raw pascals. getUnits maps the string "Pa" to hectopascal, and deserialize then
 * rescales the amount to match, so the two steps must stay paired. Each field falls back on its
 * own to 0.0 or WeatherUnits.Unknown, and a non-object input yields both defaults.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.privateApi.metar.HYPMetarMeasurement
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class HYPMetarMeasurementDeserializer : JsonDeserializer<HYPMetarMeasurement> {
    private val amountSerializedName = "value"
    private var amountDefaultValue = 0.0
    /**
     * Uses the singular "unit" key, unlike the "units" key in HYPMeasurementDeserializer.
     */
    private val unitsSerailizedName = "unit"
    private val unitsDefaultValue = WeatherUnits.Unknown

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HYPMetarMeasurement {
        return try {
            val jsonObject = json!!.asJsonObject
            val amount = getAmount(jsonObject)
            val units = getUnits(jsonObject)

            val newAmount = convertPascalToHectoPascal(units, amount)
            HYPMetarMeasurement(newAmount, units)
        } catch (exception: Exception) {
            HYPMetarMeasurement(amountDefaultValue, unitsDefaultValue)
        }
    }

    private fun convertPascalToHectoPascal(units: WeatherUnits, amount: Double) : Double {
        return when(units) {
            // When the units resolve to HectoPascal, the amount is divided by 100, so 101325 with
            // unit "Pa" becomes 1013.25.
            WeatherUnits.HectoPascal -> amount / 100
            else -> amount
        }
    }

    private fun getAmount(jsonObject: JsonObject) : Double {
        return try {
            Gson().fromJson(jsonObject[amountSerializedName], Double::class.java)
        } catch (exception: Exception) {
            amountDefaultValue
        }
    }

    private fun getUnits(jsonObject: JsonObject) : WeatherUnits {
        return try {
            // A missing "unit" key gives a null element, so asString throws and the units fall
            // back to Unknown.
            val unitsAsJsonElement: JsonElement = jsonObject[unitsSerailizedName]
            // "Pa" is reported as hectopascal; the amount is divided by 100 in deserialize
            when(unitsAsJsonElement.asString) {
                "Pa" -> WeatherUnits.HectoPascal
                else -> Gson().fromJson(unitsAsJsonElement, WeatherUnits::class.java)
            }
        } catch (exception: Exception) {
            unitsDefaultValue
        }
    }
}
