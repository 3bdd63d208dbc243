/*
 * Runs each data request through a chain of interceptors and publishes its loading, success or
 * error state into one LiveData per key that observers read. requestData makes sure the key's
 * entry exists and stops an earlier cancelable job for the same scope. It then posts a first
 * loading state and launches a coroutine. The coroutine posts a second loading state, builds the
 * operation from the interceptors, runs it with its post-actions and stores the result. Both maps
 * are concurrent and shared by every call, and the handler given to each launch turns a failure
 * into an error state for its key.
 */
package co.cyranex.datastore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.ICacheableDataDescriptor
import co.cyranex.datastore.dataDescriptors.ICancelableDataDescriptor
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.datastore.dataDescriptors.ILoadingInfoDataDescriptor
import co.cyranex.datastore.dataDescriptors.IPersistableDataDescriptor
import co.cyranex.datastore.dataInterceptors.DataInterceptorsContext
import co.cyranex.datastore.dataInterceptors.IDataInterceptor
import co.cyranex.persistence.cache.MemoryDataCache
import co.cyranex.persistence.cache.PersistenceDataCache
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

class DataStore(
    private val dataInterceptors: Array<IDataInterceptor>,
    private val scopeProvider: IScopeProvider,
    private val memoryDataCache: MemoryDataCache,
    private val persistenceDataCache: PersistenceDataCache
) : IDataStore {

    override fun requestData(
        dataDescriptor: IDataDescriptor
    ) {
        createEmptyEntryIfAbsent(dataDescriptor.key)
        // Runs before the new launch, so the job last recorded for this scope is cancelled if
        // still active; only descriptors flagged cancelable take part.
        cancelPreviousRequestIfNeeded(dataDescriptor)
        // This first loading state is built only from the store's last success, so observers see
        // loading at once, before any cache is read inside the coroutine.
        saveLoadingToStoreUsingStoreData(dataDescriptor)
        val scope = scopeProvider.get(dataDescriptor)
        val job = scope.launchAndForget(
            createEventHandler(dataDescriptor.key)
        ) {
            saveLoadingToStoreUsingExistingData(dataDescriptor)
            val initialOperation = Operation(
                dataDescriptor.request,
                DataInterceptorsContext()
            )
            // Each interceptor receives the operation returned by the previous one, in array
            // order; the post-actions they add are later run reversed, so the last interceptor's
            // post-action sees the raw action result first.
            val operation = runPreActions(dataDescriptor, initialOperation)
            // Execute actual data request
            val actionResult = operation.action(scope)
            // Execute post actions in reversed order
            val data =
                runPostActions(actionResult, operation.postActions.reversed())
            // Save the result to data store
            saveDataToStore(dataDescriptor.key, data)
        }
        // Recorded after launch and keyed by scope, not by data key, so two cancelable descriptors
        // sharing one scope cancel each other's jobs.
        saveRequestJobIfNeeded(job, dataDescriptor)
    }

    override fun observeAnyData(dataStoreKey: DataStoreKey): LiveData<StatefulData<Any>> {
        createEmptyEntryIfAbsent(dataStoreKey)
        // The entry was ensured just above and nothing in this class removes entries, so the
        // non-null assertion holds.
        return store[dataStoreKey]!!
    }

    private fun cancelPreviousRequestIfNeeded(dataDescriptor: IDataDescriptor) {
        if (dataDescriptor is ICancelableDataDescriptor && dataDescriptor.isCancelable) {
            scopeJob[scopeProvider.get(dataDescriptor)]?.also {
                if (it.isActive) {
                    it.cancel()
                }
            }
        }
    }

    private fun createEventHandler(dataStoreKey: DataStoreKey): ConcurrentEventHandler {
        return ConcurrentEventHandler { _, throwable ->
            LoggerFactory.get.error(TAG, "An exception has occurred during execution of data descriptor with dataStoreKey [${dataStoreKey.value}] - $throwable")
            // Posts the throwable as the key's error state, replacing any loading state set
            // earlier.
            saveErrorToStore(dataStoreKey, throwable)
        }
    }

    private suspend fun runPreActions(
        dataDescriptor: IDataDescriptor,
        operation: Operation
    ): Operation {
        return dataInterceptors.fold(operation) { acc, interceptor ->
            interceptor.act(dataDescriptor, acc)
        }
    }

    private suspend fun runPostActions(
        actionResult: Any?,
        postActions: List<suspend (Any?) -> Any?>
    ): Any? {
        return postActions.fold(actionResult) { acc, action -> action(acc) }
    }

    private fun saveDataToStore(dataStoreKey: DataStoreKey, data: Any?) {
        store[dataStoreKey]?.putData(data as Any)
    }

    private fun saveLoadingToStoreUsingStoreData(dataDescriptor: IDataDescriptor) {
        store[dataDescriptor.key]?.putLoading(
            if (dataDescriptor is ILoadingInfoDataDescriptor) {
                // Gives the descriptor's loading function the last successful data, or null, so it
                // can build a loading value that keeps stale data visible.
                dataDescriptor.loadingFunction.invoke(getLoadingDataFromStore(dataDescriptor.key))
            } else {
                null
            }
        )
    }

    private suspend fun saveLoadingToStoreUsingExistingData(dataDescriptor: IDataDescriptor) {
        store[dataDescriptor.key]?.putLoading(
            if (dataDescriptor is ILoadingInfoDataDescriptor) {
                dataDescriptor.loadingFunction.invoke(
                    getLoadingData(dataDescriptor)
                )
            } else {
                null
            }
        )
    }

    private fun getLoadingDataFromStore(dataStoreKey: DataStoreKey) =
        when (val loadingData = store[dataStoreKey]?.value) {
            is StatefulData.Success<*> -> loadingData.data
            else -> null
        }

    /**
     * Looks in the store's last success first, then the memory cache, then the persistence cache.
     * IgnoreExisting stops after the store, and ReadFromCache stops after the memory cache. For
     * example, ReadFromCache with a memory-cache miss returns null without reading persistence.
     * Each cache is consulted only if the descriptor implements the matching cacheable or
     * persistable interface.
     */
    private suspend fun getLoadingData(loadingInfoDataDescriptor: ILoadingInfoDataDescriptor): Any? {
        getLoadingDataFromStore(loadingInfoDataDescriptor.key)?.also {
            return it
        }

        if (loadingInfoDataDescriptor.loadingExistingDataReadPolicy == ExistingDataReadPolicy.IgnoreExisting) {
            return null
        }

        if (loadingInfoDataDescriptor is ICacheableDataDescriptor) {
            memoryDataCache.get(loadingInfoDataDescriptor.cacheKey)?.also {
                return it
            }
        }

        if (loadingInfoDataDescriptor.loadingExistingDataReadPolicy == ExistingDataReadPolicy.ReadFromCache) {
            return null
        }

        if (loadingInfoDataDescriptor is IPersistableDataDescriptor) {
            persistenceDataCache.get(loadingInfoDataDescriptor.cacheKey)?.also {
                return it
            }
        }

        return null
    }

    private fun saveErrorToStore(dataStoreKey: DataStoreKey, error: Throwable) {
        store[dataStoreKey]?.putError(error)
    }

    private fun createEmptyEntryIfAbsent(dataStoreKey: DataStoreKey) {
        store.putIfAbsent(dataStoreKey, MutableLiveData())
    }

    private fun saveRequestJobIfNeeded(job: Job, dataDescriptor: IDataDescriptor) {
        if (dataDescriptor is ICancelableDataDescriptor)
            // Jobs on GlobalScope are never recorded, so they cannot be cancelled through this
            // map.
            if (dataDescriptor.isCancelable && scopeProvider.get(dataDescriptor) != GlobalScope)
                scopeJob[scopeProvider.get(dataDescriptor)] = job
    }

    /**
     * One LiveData per key, created on the first request or observe call and kept for this store's
     * lifetime.
     */
    private val store = ConcurrentHashMap<DataStoreKey, MutableLiveData<StatefulData<Any>>>()
    /**
     * Holds at most one job per scope; a later save for the same scope replaces the earlier one.
     */
    private val scopeJob = ConcurrentHashMap<CoroutineScope, Job>()

    private companion object {
        const val TAG = "DataStore"
    }
}
