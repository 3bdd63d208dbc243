/*
 * Builds new maps rather than changing the receiver: merging two maps, adding one pair, and
 * mapping values while dropping null results.
 */
package co.cyranex.core.extensions

fun <T, K> Map<T, K>.mergeToThis(other: Map<T, K>): Map<T, K> {
    return mutableMapOf<T, K>().apply {
        putAll(this@mergeToThis)
        // Entries of other are put after the receiver's, so on a duplicate key the value from
        // other wins.
        other.entries.forEach {
            put(it.key, it.value)
        }
    }
}

fun <T, K> Map<T, K>.put(pair: Pair<T, K>): Map<T, K> {
    return toMutableMap().apply { put(pair.first, pair.second) }
}

fun <K, V, R : Any> Map<K, V>.mapValuesNotNull(transform: (Map.Entry<K, V>) -> R?): Map<K, R> =
    mutableMapOf<K, R>().apply {
        for (element in this@mapValuesNotNull.entries) {
            val value = transform(element)
            if(value != null)
                this[element.key] = value
        }
    }
