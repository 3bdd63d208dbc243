/*
 * Keeps one lazily built IDataStore, assembled from a scope provider, a memory cache and a
 * persistence cache.
 */
package co.cyranex.datastore

import co.cyranex.datastore.dataInterceptors.IDataInterceptor
import co.cyranex.persistence.cache.MemoryDataCacheFactory
import co.cyranex.persistence.cache.PersistenceDataCacheFactory
import co.cyranex.persistence.dataPersistor.IDataPersistor

object DataStoreFactory {

    private var dataStore: IDataStore? = null

    /**
     * Arguments take effect only on the first call; later calls return the stored instance and
     * ignore them.
     */
    fun get(
        dataInterceptors: Array<IDataInterceptor>,
        dataPersistor: IDataPersistor
    ): IDataStore =
        dataStore
            ?: DataStore(
                dataInterceptors,
                ScopeProviderFactory.get,
                MemoryDataCacheFactory.get(),
                PersistenceDataCacheFactory.get(dataPersistor)
            ).also { dataStore = it }
}
