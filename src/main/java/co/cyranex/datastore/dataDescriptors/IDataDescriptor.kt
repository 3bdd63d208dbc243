package co.cyranex.datastore.dataDescriptors

import co.cyranex.datastore.DataStoreKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

interface IDataDescriptor {
    /**
     * The key of the LiveData that receives this descriptor's states.
     */
    val key: DataStoreKey

    /**
     * Fetches the data.
     */
    val request: suspend CoroutineScope.() -> Any?

    /**
     * The scope that the request runs in.
     */
    val scope: () -> CoroutineScope
        get() = { GlobalScope }
}
