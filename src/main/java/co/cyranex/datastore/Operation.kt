package co.cyranex.datastore

import co.cyranex.datastore.dataInterceptors.DataInterceptorsContext
import kotlinx.coroutines.CoroutineScope

/**
 * The request that the data store runs: interceptors may replace [action] and add [postActions],
 * which the store runs on the result in reverse order.
 */
class Operation(
    var action: suspend CoroutineScope.() -> Any?,
    val dataInterceptorsContext: DataInterceptorsContext
) {
    val postActions: MutableList<suspend (Any?) -> Any?> = mutableListOf()
}
