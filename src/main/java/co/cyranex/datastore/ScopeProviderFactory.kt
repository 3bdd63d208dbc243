package co.cyranex.datastore

import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import kotlinx.coroutines.CoroutineScope

object ScopeProviderFactory {
    /**
     * Each descriptor runs in the scope it names (GlobalScope unless it overrides scope).
     */
    val get: IScopeProvider = object : IScopeProvider {
        override fun get(dataDescriptor: IDataDescriptor): CoroutineScope = dataDescriptor.scope()
    }
}
