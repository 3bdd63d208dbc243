/*
 * Converts AppleDate values to and from JSON for Gson. Serialization writes the date's time as a
 * bare JSON number. Deserialization accepts only a numeric primitive, which it turns into an
 * AppleDate through appleNumberToAppleDate. Any other input, including null, is logged and
 * replaced by the current system time rather than rethrown.
 */
package co.cyranex.core.serialization

import co.cyranex.core.date.AppleDate
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.appleNumberToAppleDate
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AppleDateTypeAdapter : JsonSerializer<AppleDate>, JsonDeserializer<AppleDate> {

    override fun serialize(src: AppleDate?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src?.time)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AppleDate {
        return try {
            // A null element makes the !! throw, and the catch below turns that into the
            // current-time fallback like any other rejected input.
            if (!json!!.isJsonPrimitive)
                throw Exception("Unsupported type - not primitive.")

            val primitive = json.asJsonPrimitive
            if (!primitive.isNumber)
                throw Exception("Unsupported type - not a number.")

            primitive.asNumber.appleNumberToAppleDate()
        } catch (e: Exception) {
            LoggerFactory.get.error("AppleDateTypeAdapter", "Failed to deserialize AppleDate - $e. Using current time.")
            val currentTime = SystemDate.now().time
            AppleDate(currentTime)
        }
    }
}
