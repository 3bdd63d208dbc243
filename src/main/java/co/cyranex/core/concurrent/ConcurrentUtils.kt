package co.cyranex.core.concurrent

import android.os.Looper
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Checks whether the current thread is the android main thread.
 */
fun isMainThread() = Looper.getMainLooper().thread == Thread.currentThread()

/**
 * Checks whether a [Throwable] is the result of a cancellation of a coroutine.
 */
fun Throwable.isCoroutineCancellationException() = this is CancellationException

/**
 * Launches a new coroutine and doesn't return the result.
 */
fun CoroutineScope.launchAndForget(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = launchAndForget(context, start, block, null)

/**
 * Launches a new coroutine and doesn't return the result.
 *
 * Also have the ability to pass an error handler that is wrapped in a [ConcurrentEventHandler]
 * and overrides the default coroutine error handler.
 */
fun CoroutineScope.launchAndForget(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
    errorHandler : ((context: CoroutineContext, exception: Throwable) -> Unit)?
): Job {
    val jobEventHandler = createEventHandler(errorHandler)
    // Putting the handler into the context lets the catch below look it up by key.
    val combineContext = context + (jobEventHandler ?: EmptyCoroutineContext)

    return launch(combineContext, start) {
        try {
            // coroutineScope rethrows failures of children launched by block, so they are caught
            // here.
            coroutineScope { block() }
        } catch (throwable: Throwable) {
            handleThrowable(
                combineContext[ConcurrentEventHandler.Key],
                throwable,
                combineContext
            )
        }
    }
}

fun createEventHandler(
    errorBlock: ((context: CoroutineContext, exception: Throwable) -> Unit)?
) = errorBlock?.let {
    ConcurrentEventHandler(
        exceptionHandler = it
    )
}

/**
 * Construct a new coroutine that runs queued operations one at a time.
 * Operations are queued by calling send(operation) on the returned [SendChannel].
 */
fun CoroutineScope.createSingleCoroutineExecutor(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT
): SendChannel<ConcurrentQueueOperation> {

    // Unlimited capacity means send never suspends. Operations run one at a time, in send order.
    return actor(context, capacity = Channel.UNLIMITED, start = start) {
        consumeEach { queueOperation ->

            try {
                // A cancelled operation goes through the same path as a coroutine cancellation, so
                // its cancellationHandler runs.
                if (queueOperation.isCanceled) {
                    throw CancellationException()
                }
                coroutineScope { queueOperation.block(this) }
            } catch (throwable: Throwable) {
                // A per-operation handler takes precedence over the one in the executor's context.
                handleThrowable(
                    queueOperation.concurrentEventHandler
                        ?: context[ConcurrentEventHandler.Key],
                    throwable,
                    context
                )
            }
        }
    }
}

/**
 * Falls back to the context's CoroutineExceptionHandler only when no ConcurrentEventHandler
 * exists. With neither, the throwable is dropped.
 */
private fun handleThrowable(
    concurrentEventHandler: ConcurrentEventHandler?,
    throwable: Throwable,
    context: CoroutineContext
) = concurrentEventHandler?.let {
    // The result is non-null Unit, so the fallback is skipped even when cancellationHandler is
    // null.
    handleThrowableUsingConcurrentEventHandler(
        throwable,
        concurrentEventHandler,
        context
    )
}
    ?: context[CoroutineExceptionHandler.Key]?.handleException(
        context,
        throwable
    )

private fun handleThrowableUsingConcurrentEventHandler(
    throwable: Throwable,
    concurrentEventHandler: ConcurrentEventHandler,
    context: CoroutineContext
) {
    if (throwable.isCoroutineCancellationException()) {
        concurrentEventHandler.cancellationHandler?.invoke()
    } else {
        concurrentEventHandler.exceptionHandler.invoke(context, throwable)
    }
}
