package co.cyranex.core.concurrent

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context element that receives what ends a coroutine started by launchAndForget:
 * [cancellationHandler] on cancellation, [exceptionHandler] on any other throwable.
 */
class ConcurrentEventHandler(
    val cancellationHandler: (() -> Unit)? = null,
    val exceptionHandler: (context: CoroutineContext, exception: Throwable) -> Unit
) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<ConcurrentEventHandler>
}
