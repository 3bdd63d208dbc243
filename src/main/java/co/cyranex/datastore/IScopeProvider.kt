/*
 * Chooses the coroutine scope that a data descriptor's request runs in.
 */
package co.cyranex.datastore

import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import kotlinx.coroutines.CoroutineScope

interface IScopeProvider {
    fun get(dataDescriptor: IDataDescriptor): CoroutineScope
}
