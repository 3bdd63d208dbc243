/*
 * Builds a new persistence cache over the given persistor on each call.
 */
package co.cyranex.persistence.cache

import co.cyranex.persistence.dataPersistor.IDataPersistor

object PersistenceDataCacheFactory {
    fun get(dataPersistor: IDataPersistor): PersistenceDataCache = PersistenceDataCache(dataPersistor)
}
