/*
 * Saves each value under its key and its expiry time, in milliseconds, under the key plus a fixed
 * suffix; get checks the expiry before reading.
 */
package co.cyranex.persistence.cache

import co.cyranex.core.date.SystemDate
import co.cyranex.persistence.dataPersistor.IDataPersistor

/**
 * Keeps values on the device through the default persistor; a value is dropped once its time to
 * live has passed.
 */
class PersistenceDataCache internal constructor(private val dataPersistor: IDataPersistor) {

    suspend fun get(key: String): Any? {
        val persistor = dataPersistor.defaultPersistor
        // No expiry entry means a miss, even when a value is stored under the key.
        val expiresAtMillis = persistor.get(Long::class.javaObjectType, expiryKey(key)) ?: return null
        if (SystemDate.now().time >= expiresAtMillis) {
            persistor.remove(key)
            persistor.remove(expiryKey(key))
            return null
        }
        return persistor.getInterface(Any::class.java, key)
    }

    suspend fun save(data: Any, key: String, ttlInSeconds: Int) {
        val persistor = dataPersistor.defaultPersistor
        persistor.saveInterface(data, key)
        // With ttlInSeconds 60 saved at time T, the value expires at T + 60000 ms; 1000L keeps the
        // product in Long.
        persistor.save(SystemDate.now().time + ttlInSeconds * 1000L, expiryKey(key))
    }

    private fun expiryKey(key: String) = "$key$EXPIRY_KEY_SUFFIX"
}

private const val EXPIRY_KEY_SUFFIX = ".expiresAt"
