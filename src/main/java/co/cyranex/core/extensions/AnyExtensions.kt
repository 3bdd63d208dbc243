/*
 * Narrows untyped values to typed lists and maps, and converts objects between shapes by
 * round-tripping them through JSON text from GsonProvider. Each conversion serializes with a Gson
 * that may carry extra type adapters, then parses with a plain one, so the adapters shape only the
 * intermediate JSON.
 */
package co.cyranex.core.extensions

import co.cyranex.core.serialization.GsonProvider

import com.google.gson.reflect.TypeToken

import org.json.JSONArray
import org.json.JSONObject

inline fun <reified T> Any?.getAsTypedList(): List<T>? {
    if (this == null || this !is List<*>) return null
    val typedList = filterIsInstance<T>()
    // Returns null unless every element is a T; for example, [1, "a"] read as Int keeps 1 of 2
    // elements, so the result is null.
    return typedList.takeIf { typedList.size == size }
}

inline fun <reified K, reified V> Any?.getAsTypedMap(): Map<K, V>? {
    if (this == null || this !is Map<*, *>) return null
    val typedKeys = keys.filterIsInstance<K>()
    val typedValues = values.filterIsInstance<V>()
    // Keys and values are counted separately, and null entries are dropped unless K or V is
    // nullable, which then yields null.
    return this
        .takeIf { typedKeys.size == this.size && typedValues.size == this.size }
        ?.let { it as Map<K, V> }
}

fun Any.toJSONString(): String = GsonProvider.get().toJson(this)

fun Any.toJSONObject() = JSONObject(GsonProvider.get().toJson(this))

/**
 * The JSONArray constructor throws when the serialized value is not a JSON array.
 */
fun Any.toJSONArray() = JSONArray(GsonProvider.get().toJson(this))

fun Any.convertToMap(
    vararg typeAdapters: GsonProvider.TypeToAdapter = arrayOf()
): Map<String, Any> =
    object : TypeToken<Map<String, Any>>() {}.let { type ->
        GsonProvider
            .get(arrayOf(*typeAdapters))
            .toJson(this)
            .let { json ->
                GsonProvider
                    .get()
                    .fromJson(json, type.type)
            }
    }

inline fun <reified T> Map<String, Any>.convertToDataClass(): T =
    object : TypeToken<T>() {}.let { type ->
        GsonProvider
            .get(arrayOf())
            .toJson(this)
            .let { json ->
                GsonProvider
                    .get()
                    .fromJson(json, type.type)
            }
    }

inline fun <In, reified Out> In.convert(
    outTypeToken: TypeToken<Out>,
    vararg typeAdapters: GsonProvider.TypeToAdapter = arrayOf()
): Out =
    GsonProvider
        .get(arrayOf(*typeAdapters))
        .toJson(this)
        .let { json ->
            GsonProvider
                .get()
                .fromJson(json, outTypeToken.type)
        }
