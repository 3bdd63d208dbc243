/*
 * Wraps a given memory cache in a CacheableDataInterceptor, exposed only through the
 * IDataInterceptor interface.
 */
package co.cyranex.datastore.dataInterceptors

import co.cyranex.persistence.cache.MemoryDataCache

object CacheableDataInterceptorFactory {
    fun get(memoryDataCache: MemoryDataCache): IDataInterceptor =
        CacheableDataInterceptor(memoryDataCache)
}
