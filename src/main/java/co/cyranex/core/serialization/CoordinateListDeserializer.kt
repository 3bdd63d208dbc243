/*
 * Reads a CoordinateList from JSON that holds either one coordinate object or an array of them, so
 * both shapes become a list. Each element is parsed by a fresh default Gson rather than the
 * context, so custom adapters registered elsewhere do not apply to Coordinate here. Failures are
 * logged and yield an empty list.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.CoordinateList
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class CoordinateListDeserializer : JsonDeserializer<CoordinateList> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CoordinateList {
        return try {
            // A null element throws here and ends in the empty-list fallback.
            if (json?.isJsonObject!!) {
                val coordinate = Gson().fromJson(json, Coordinate::class.java)
                CoordinateList(listOf(coordinate))
            } else if (json.isJsonArray) {
                val type = object : TypeToken<List<Coordinate>>() {}.type
                val list = Gson().fromJson<Any>(json, type) as List<Coordinate>
                CoordinateList(list)
            } else {
                CoordinateList(listOf())
            }
        } catch (exception: Exception) {
            LoggerFactory.get.error("CoordinateListDeserializer", "An exception has occurred during deserialization of CoordinateList [$json] - $exception")
            CoordinateList(listOf())
        }
    }
}
