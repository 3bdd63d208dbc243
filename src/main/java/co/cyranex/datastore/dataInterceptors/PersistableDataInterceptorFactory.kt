/*
 * Builds the interceptor that reads and writes persistable data through the given cache.
 */
package co.cyranex.datastore.dataInterceptors

import co.cyranex.persistence.cache.PersistenceDataCache

internal object PersistableDataInterceptorFactory {
    operator fun get(persistenceDataCache: PersistenceDataCache): IDataInterceptor =
        PersistableDataInterceptor(persistenceDataCache)
}
