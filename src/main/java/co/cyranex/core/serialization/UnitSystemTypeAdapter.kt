/*
 * Persists a UnitSystem as JSON: the Imperial and Metric presets become the numbers 0 and 1, and a
 * Custom system becomes an object built from its WeatherUnitType-to-WeatherUnits map. Reading
 * reverses this, and an unknown number or a map that fails to parse yields the unit system picked
 * for the default locale rather than an error.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherUnitType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.extensions.getUnitSystem
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale

class UnitSystemTypeAdapter : JsonSerializer<UnitSystem>, JsonDeserializer<UnitSystem> {
    /**
     * Captures the full generic map type through TypeToken so Gson keeps the key and value types
     * of the map, which erasure would otherwise lose.
     */
    private val genericType: Type = object : TypeToken<Map<WeatherUnitType, WeatherUnits>>() {}.type

    /**
     * Presets are stored as plain numbers; Custom becomes a JSON object of its unit map.
     */
    override fun serialize(src: UnitSystem, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement = when (src) {
        is UnitSystem.Imperial -> JsonPrimitive(0)
        is UnitSystem.Metric -> JsonPrimitive(1)
        is UnitSystem.Custom -> GsonProvider.get().toJsonTree(src.map, genericType)
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): UnitSystem {

        if (json.isJsonPrimitive &&
            json.asJsonPrimitive.isNumber) {
            // A number such as 2 matches neither preset and falls back to the default locale's
            // system.
            return when (json.asJsonPrimitive.asNumber.toInt()) {
                0 -> UnitSystem.Imperial
                1 -> UnitSystem.Metric
                else -> getUnitSystem(Locale.getDefault()) // fallback
            }
        }

        // Non-numeric JSON is read as a unit map; any failure logs and uses the locale default
        // instead of throwing.
        return try {
            UnitSystem.Custom(GsonProvider.get().fromJson(json, genericType))
        } catch (ex: Throwable) {
            LoggerFactory.get.error("UnitSystemTypeAdapter", "Failed to deserialize persisted unit-system. Using default.")
            getUnitSystem(Locale.getDefault()) // fallback
        }
    }
}
