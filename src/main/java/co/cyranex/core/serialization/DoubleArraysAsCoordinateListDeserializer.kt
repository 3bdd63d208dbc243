/*
 * Maps a list of coordinates to and from JSON shaped as an array of two-number arrays, with
 * longitude first. Deserializing reads each inner pair into a Coordinate. Serializing writes the
 * same pair order back, so a round trip keeps the values.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.DoubleArraysAsCoordinateList
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DoubleArraysAsCoordinateListDeserializer : JsonDeserializer<DoubleArraysAsCoordinateList>, JsonSerializer<DoubleArraysAsCoordinateList> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DoubleArraysAsCoordinateList {
        return try {
            val coordinates = json!!.asJsonArray.map {
                val jsonArray = it.asJsonArray
                // serialize puts longitude at index 0 and latitude at index 1, so the pair is read
                // back with index 1 passed first; [13.4, 52.5] becomes Coordinate(52.5, 13.4).
                Coordinate(jsonArray[1].asDouble, jsonArray[0].asDouble)
            }
            DoubleArraysAsCoordinateList(coordinates)
        } catch (exception: Exception) {
            // One malformed pair, or an inner array shorter than two, empties the whole result
            // instead of skipping that entry.
            LoggerFactory.get.error("DoubleArraysAsCoordinateListDeserializer", "An exception has occurred during deserialization of DoubleArraysAsCoordinateList [$json] - $exception")
            DoubleArraysAsCoordinateList(listOf())
        }
    }

    override fun serialize(src: DoubleArraysAsCoordinateList?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonArray = JsonArray()
        // A null source gives an empty JSON array.
        src?.forEach { coordinate ->
            JsonArray().apply {
                add(coordinate.longitude)
                add(coordinate.latitude)
            }.let { jsonArray.add(it) }
        }

        return jsonArray
    }
}
