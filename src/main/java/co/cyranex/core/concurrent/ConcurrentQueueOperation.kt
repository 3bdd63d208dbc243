package co.cyranex.core.concurrent

import kotlinx.coroutines.CoroutineScope

class ConcurrentQueueOperation internal constructor(
    /**
     * Use this field to override the job/supervisor [ConcurrentEventHandler].
     */
    val concurrentEventHandler: ConcurrentEventHandler? = null,
    /**
     * The actual operation function.
     */
    val block: suspend CoroutineScope.() -> Unit
) {
    /**
     * Checked by the executor only before an operation starts; cancelling a running operation
     * doesn't stop it.
     */
    var isCanceled: Boolean = false
        private set

    fun cancel() {
        isCanceled = true
    }
}
