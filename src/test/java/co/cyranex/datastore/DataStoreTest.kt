/*
 * Runs DataStore under Robolectric with a memory cache and a device persistence cache behind their
 * interceptors. It checks that cached results spare the fetch, that persisted data outlives the
 * store that saved it, and that failures come back as errors and are not kept. The test descriptor
 * counts calls to its request. requestAndAwait asks the store for data and then drives the main
 * looper until the observed LiveData leaves Loading. Each test adds a random UUID to its key, so
 * entries from other tests or runs cannot match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the persistence interceptor is internal to the app module
package co.cyranex.datastore

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import co.cyranex.core.date.SystemDate
import co.cyranex.datastore.dataDescriptors.ExistingDataReadPolicy
import co.cyranex.datastore.dataDescriptors.IPersistableDataDescriptor
import co.cyranex.datastore.dataDescriptors.ISimpleCacheableDataDescriptor
import co.cyranex.datastore.dataInterceptors.CacheableDataInterceptorFactory
import co.cyranex.datastore.dataInterceptors.PersistableDataInterceptorFactory
import co.cyranex.persistence.cache.MemoryDataCacheFactory
import co.cyranex.persistence.cache.PersistenceDataCacheFactory
import co.cyranex.persistence.dataPersistor.DataPersistor
import co.cyranex.statefulLiveData.core.StatefulData
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataStoreTest {

    data class Forecast(val city: String, val degrees: Int)

    /**
     * Acts as both a persistable and a cacheable descriptor, using the same name for its store key
     * and its cache key. fetch supplies the result or throws.
     */
    private class Descriptor(
        name: String,
        override val cacheTTLInSeconds: Int,
        override val persistenceTTLInSeconds: Int,
        override val existingDataReadPolicy: ExistingDataReadPolicy,
        private val fetch: () -> Any
    ) : IPersistableDataDescriptor, ISimpleCacheableDataDescriptor {
        val requests = AtomicInteger()
        override val key = DataStoreKey(name)
        override val cacheKey = name
        /**
         * The counter goes up before fetch runs, so a fetch that throws is still counted.
         */
        override val request: suspend CoroutineScope.() -> Any? = { requests.incrementAndGet(); fetch() }
    }

    private fun createDataStore(): DataStore {
        val memoryDataCache = MemoryDataCacheFactory.get()
        val persistenceDataCache = PersistenceDataCacheFactory.get(
            DataPersistor(RuntimeEnvironment.getApplication(), 1, arrayOf(), listOf())
        )
        return DataStore(
            arrayOf(
                CacheableDataInterceptorFactory.get(memoryDataCache),
                PersistableDataInterceptorFactory.get(persistenceDataCache)
            ),
            ScopeProviderFactory.get,
            memoryDataCache,
            persistenceDataCache
        )
    }

    private fun DataStore.requestAndAwait(descriptor: Descriptor): StatefulData<Any> {
        requestData(descriptor)
        // Observation starts after the request, so the first value seen may still be Loading,
        // which awaitResult skips.
        return observeAnyData(descriptor.key).awaitResult()
    }

    private fun LiveData<StatefulData<Any>>.awaitResult(): StatefulData<Any> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Values posted to LiveData are only delivered when the main looper runs.
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (it !is StatefulData.Loading) return it }
            Thread.sleep(5)
        }
        throw AssertionError("No result, last state: $value")
    }

    @Test
    fun servesRepeatedRequestsFromTheMemoryCacheUntilItsTimeToLivePasses() {
        val dataStore = createDataStore()
        val descriptor = Descriptor("cache-" + UUID.randomUUID(), 60, 0, ExistingDataReadPolicy.ReadFromCache) {
            Forecast("Oslo", 4)
        }

        assertEquals(StatefulData.Success(Forecast("Oslo", 4)), dataStore.requestAndAwait(descriptor))
        assertEquals(StatefulData.Success(Forecast("Oslo", 4)), dataStore.requestAndAwait(descriptor))
        // The second answer came from the memory cache, so there was one fetch for two requests.
        assertEquals(1, descriptor.requests.get())

        // 61 seconds later is past the 60-second cache lifetime, so the store must fetch again.
        val later = Date(SystemDate.now().time + 61_000)
        SystemDate.timeTravelTo({ later }) {
            dataStore.requestAndAwait(descriptor)
        }
        assertEquals(2, descriptor.requests.get())
    }

    @Test
    fun readsPersistedDataInAnotherStoreWithoutFetching() {
        val name = "persisted-" + UUID.randomUUID()
        // A cache TTL of 0 and ten minutes of persistence mean that only the device copy can
        // answer the second store.
        val first = Descriptor(name, 0, 600, ExistingDataReadPolicy.ReadFromPersistence) { Forecast("Lima", 19) }
        assertEquals(StatefulData.Success(Forecast("Lima", 19)), createDataStore().requestAndAwait(first))

        // The save runs on its own; wait until it is on the device.
        val persistenceDataCache = PersistenceDataCacheFactory.get(
            DataPersistor(RuntimeEnvironment.getApplication(), 1, arrayOf(), listOf())
        )
        val deadline = System.currentTimeMillis() + 10_000
        // Polls a fresh persistence cache for the key for up to ten seconds before the second
        // store reads.
        while (runBlocking { persistenceDataCache.get(name) } == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
        }

        val second = Descriptor(name, 0, 600, ExistingDataReadPolicy.ReadFromPersistence) { Forecast("Quito", 12) }
        // The new store answers with the first store's data and never calls the second fetch.
        assertEquals(StatefulData.Success(Forecast("Lima", 19)), createDataStore().requestAndAwait(second))
        assertEquals(0, second.requests.get())
    }

    @Test
    fun putsAFailedRequestAsErrorAndCachesNothing() {
        val dataStore = createDataStore()
        val failure = IllegalStateException("backend down")
        // The fetch lambda reads this flag on each call, so flipping it changes the next result.
        var fail = true
        val descriptor = Descriptor("error-" + UUID.randomUUID(), 60, 0, ExistingDataReadPolicy.ReadFromCache) {
            if (fail) throw failure else Forecast("Pune", 31)
        }

        val result = dataStore.requestAndAwait(descriptor)
        assertTrue(result is StatefulData.Error)
        assertEquals(failure, (result as StatefulData.Error).throwable)

        fail = false
        assertEquals(StatefulData.Success(Forecast("Pune", 31)), dataStore.requestAndAwait(descriptor))
        // Two fetches means the failed result was not cached, so the second request reached the
        // fetch again.
        assertEquals(2, descriptor.requests.get())
    }
}
