/*
 * Receives a descriptor's operation and returns the operation to use next, possibly altered.
 */
package co.cyranex.datastore.dataInterceptors

import co.cyranex.datastore.Operation
import co.cyranex.datastore.dataDescriptors.IDataDescriptor

interface IDataInterceptor {
    suspend fun act(dataDescriptor: IDataDescriptor, operation: Operation): Operation
}
