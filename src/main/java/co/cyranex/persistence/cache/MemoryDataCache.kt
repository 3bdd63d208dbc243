package co.cyranex.persistence.cache

import co.cyranex.core.date.SystemDate
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps values in memory; each entry is dropped once its time to live has passed.
 */
class MemoryDataCache internal constructor() {

    private class Entry(val data: Any, val expiresAtMillis: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    suspend fun get(key: String): Any? {
        val entry = entries[key] ?: return null
        if (SystemDate.now().time >= entry.expiresAtMillis) {
            entries.remove(key, entry)
            return null
        }
        return entry.data
    }

    suspend fun save(data: Any, key: String, ttlInSeconds: Int) {
        entries[key] = Entry(data, SystemDate.now().time + ttlInSeconds * 1000L)
    }
}
