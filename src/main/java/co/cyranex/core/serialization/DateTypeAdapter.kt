/*
 * Converts java.util.Date to and from JSON for Gson. Serialization writes epoch milliseconds as a
 * number. Deserialization accepts either an ISO 8601 string or such a number, so both shapes read
 * back to a Date. Any other input, or a string that fails to parse, is logged and replaced by the
 * current time.
 */
package co.cyranex.core.serialization

import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.isDateStringInFormat
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.util.ISO8601Utils
import java.lang.reflect.Type
import java.text.ParsePosition
import java.util.Date

class DateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(src?.time)
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date {
        return try {
            if (!json.isJsonPrimitive)
                throw Exception("Unsupported type - not primitive.")

            val primitive = json.asJsonPrimitive
            if (primitive.isString) {
                val string = json.asString
                // ISO8601Utils throws on malformed text, which lands in the current-time fallback.
                val date = ISO8601Utils.parse(string, ParsePosition(0))

                // Date-only strings are moved to noon
                if (string.isDateStringInFormat("yyyy-MM-dd"))
                    // setHours works in the JVM's default time zone, so the resulting instant
                    // depends on the zone of the device.
                    date.hours = 12

                date
            } else if (primitive.isNumber) {
                // Numbers are taken as milliseconds since the epoch, matching what serialize
                // writes.
                Date(primitive.asLong)
            } else {
                throw Exception("Unsupported type.")
            }
        } catch (e: Exception) {
            LoggerFactory.get.error("DateTypeAdapter", "Failed to deserialize Date - $e. Using current time.")
            SystemDate.now()
        }
    }
}
