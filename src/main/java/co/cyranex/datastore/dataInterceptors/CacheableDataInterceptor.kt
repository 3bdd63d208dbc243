/*
 * Rewrites an Operation so a cacheable descriptor's data comes from the memory cache, or so
 * freshly fetched data is saved there. Non-cacheable descriptors, a cache TTL of zero or less, or
 * a source already marked Cache or Persistence leave the operation untouched. A hit swaps the
 * action for the cached value and records Cache in the shared context; a miss, or IgnoreExisting,
 * adds a saving post-action.
 */
package co.cyranex.datastore.dataInterceptors

import co.cyranex.datastore.Operation
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.ICacheableDataDescriptor
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.persistence.cache.MemoryDataCache

class CacheableDataInterceptor(private val memoryDataCache: MemoryDataCache) : IDataInterceptor {

    override suspend fun act(dataDescriptor: IDataDescriptor, operation: Operation): Operation {
        if (dataDescriptor !is ICacheableDataDescriptor) {
            return  operation
        }

        if (dataDescriptor.cacheTTLInSeconds <= 0) {
            //caching ttl of 0 or less means to not cache at all
            return operation
        }

        // An earlier interceptor already supplied stored data, so reading or saving it again here
        // is skipped.
        if (wasDataLoadedFromUnfreshSource(operation)) {
            return operation
        }

        if(dataDescriptor.existingDataReadPolicy == ExistingDataReadPolicy.IgnoreExisting) {
            addSaveToMemoryCacheAsPostAction(operation, dataDescriptor)
            return operation
        }

        val dataFromMemoryCache = getFromMemoryCacheIfPossible(dataDescriptor)

        // A null from fromCacheOperation counts as a miss, so a cached null is never served.
        if (dataFromMemoryCache != null) {
            // No save post-action is added on a hit.
            operation.action = { dataFromMemoryCache }
            operation.dataInterceptorsContext.loadedDataSource = DataInterceptorsContext.LoadedDataSource.Cache
            return operation
        }

        //No data was found in memory. Make sure we save it after fetching new data
        addSaveToMemoryCacheAsPostAction(operation, dataDescriptor)
        return operation
    }

    private fun addSaveToMemoryCacheAsPostAction(operation: Operation, dataDescriptor: ICacheableDataDescriptor) {
        // Passes the data through unchanged after the save.
        operation.postActions.add { data ->
            saveToMemoryCacheIfPossible(data, dataDescriptor)
            data
        }
    }

    private fun wasDataLoadedFromUnfreshSource(operation: Operation) =
        operation.dataInterceptorsContext.loadedDataSource != DataInterceptorsContext.LoadedDataSource.Fresh

    private suspend fun getFromMemoryCacheIfPossible(dataDescriptor: ICacheableDataDescriptor): Any? {
        return dataDescriptor.fromCacheOperation.invoke(memoryDataCache.get(dataDescriptor.cacheKey))
    }

    private suspend fun saveToMemoryCacheIfPossible(data: Any?, dataDescriptor: ICacheableDataDescriptor) {
        // A null from toCacheOperation skips the save.
        dataDescriptor.toCacheOperation
            .invoke(data)
            ?.let { memoryDataCache.save(data = it, key = dataDescriptor.cacheKey, ttlInSeconds = dataDescriptor.cacheTTLInSeconds) }
    }

}
