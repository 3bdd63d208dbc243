/*
 * Key-value parameter whose secondary constructors preconvert dates to ISO text, maps to Gson
 * JSON, and lists or arrays to JSON arrays.
 */
package co.cyranex.network.abilities

import co.cyranex.core.extensions.toISO
import co.cyranex.core.extensions.toJSONArray
import co.cyranex.core.serialization.GsonProvider
import java.util.Date

open class ParameterAbility(val key: String, val rawValue: Any?) : INetworkCallAbility {
    /**
     * Computed once from rawValue; a null rawValue gives the string "null".
     */
    val value = rawValue.toString()

    constructor(key: String, value: Date) : this(key, value.toISO())

    constructor(key: String, value: Map<String, Any>) : this(key, GsonProvider.get().toJson(value))

    constructor(key: String, value: List<Any>) : this(key, value.toJSONArray())

    constructor(key: String, value: Array<Any>) : this(key, value.toList().toJSONArray())
}
