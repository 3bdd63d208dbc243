/*
 * Reads and writes HYPMeasurement as a JSON object with a numeric "value" and a "units" field.
 * Each field is read separately with its own fallback, so a bad units field still keeps a valid
 * amount, and a bad amount still keeps valid units. A non-object input yields 0.0 with
 * WeatherUnits.Unknown. Units go through a plain Gson, so WeatherUnits uses Gson's default enum
 * handling in both directions.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.WeatherUnits
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class HYPMeasurementDeserializer : JsonDeserializer<HYPMeasurement>, JsonSerializer<HYPMeasurement> {
    private val amountSerializedName = "value"
    private var amountDefaultValue = 0.0
    private val unitsSerializedName = "units"
    private val unitsDefaultValue = WeatherUnits.Unknown

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): HYPMeasurement {
        return try {
            // Only this cast can reach the outer catch, because both field readers swallow their
            // own errors.
            val jsonObject = json!!.asJsonObject
            val amount = getAmount(jsonObject)
            val units = getUnits(jsonObject)

            HYPMeasurement(amount, units)
        } catch (exception: Exception) {
            HYPMeasurement(amountDefaultValue, unitsDefaultValue)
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
            Gson().fromJson(jsonObject[unitsSerializedName], WeatherUnits::class.java)
        } catch (exception: Exception) {
            unitsDefaultValue
        }
    }

    override fun serialize(src: HYPMeasurement?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty(amountSerializedName, src?.amount)
        // The enum is first turned into a JSON tree and then read as a string, so the stored units
        // match what getUnits parses back.
        jsonObject.addProperty(unitsSerializedName, Gson().toJsonTree(src?.units).asString)
        return jsonObject
    }
}
