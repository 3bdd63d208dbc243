/*
 * Serves persistable data from a persistence cache when allowed, or saves freshly loaded data
 * there. act leaves the operation untouched for non-persistable descriptors, a non-positive TTL or
 * a non-Fresh source. Otherwise it either swaps the action for the cached value and marks the
 * source as Persistence, or appends a post action that saves the result.
 */
package co.cyranex.datastore.dataInterceptors

import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.datastore.Operation
import co.cyranex.datastore.ScopeProviderFactory
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.datastore.dataDescriptors.IPersistableDataDescriptor
import co.cyranex.persistence.cache.PersistenceDataCache

internal class PersistableDataInterceptor(
    private val persistenceDataCache: PersistenceDataCache,
) :
    IDataInterceptor {
    override suspend fun act(
        dataDescriptor: IDataDescriptor,
        operation: Operation,
    ): Operation {
        if (dataDescriptor !is IPersistableDataDescriptor) return operation
        // A TTL of zero or below turns persistence off, so nothing is read or written.
        if (dataDescriptor.persistenceTTLInSeconds <= 0) return operation
        // If an earlier step already recorded a non-Fresh source, the data is neither replaced nor
        // written back.
        if (wasDataLoadedFromUnfreshSource(operation)) return operation

        if (dataDescriptor.existingDataReadPolicy != ExistingDataReadPolicy.ReadFromPersistence) {
            addSaveToPersistenceCacheAsPostAction(operation, dataDescriptor)
            return operation
        }

        val dataFromPersistenceCache = getFromPersistenceCacheIfPossible(dataDescriptor)
        // A null after conversion counts as a miss, so the normal load runs and is saved.
        if (dataFromPersistenceCache != null) {
            operation.action = {
                dataFromPersistenceCache
            }
            operation.dataInterceptorsContext.loadedDataSource =
                DataInterceptorsContext.LoadedDataSource.Persistence
            return operation
        }

        addSaveToPersistenceCacheAsPostAction(operation, dataDescriptor)
        return operation
    }

    private fun addSaveToPersistenceCacheAsPostAction(
        operation: Operation,
        dataDescriptor: IPersistableDataDescriptor,
    ) {
        // Saves the loaded data and passes it on unchanged
        operation.postActions.add { data ->
            saveToPersistenceCacheIfPossible(data, dataDescriptor)
            data
        }
    }

    private fun wasDataLoadedFromUnfreshSource(operation: Operation): Boolean =
        operation.dataInterceptorsContext.loadedDataSource != DataInterceptorsContext.LoadedDataSource.Fresh

    private suspend fun getFromPersistenceCacheIfPossible(
        dataDescriptor: IPersistableDataDescriptor,
    ) = dataDescriptor.fromCacheOperation.invoke(
        persistenceDataCache.get(dataDescriptor.cacheKey)
    )

    private suspend fun saveToPersistenceCacheIfPossible(
        data: Any?,
        dataDescriptor: IPersistableDataDescriptor,
    ) {
        // The save runs in the descriptor's scope without being awaited, so the post action
        // returns at once. A null from toCacheOperation skips saving.
        ScopeProviderFactory.get.get(dataDescriptor).launchAndForget {
            val cacheData = dataDescriptor.toCacheOperation(data) ?: return@launchAndForget
            persistenceDataCache.save(
                cacheData,
                dataDescriptor.cacheKey,
                dataDescriptor.persistenceTTLInSeconds
            )
        }
    }
}
