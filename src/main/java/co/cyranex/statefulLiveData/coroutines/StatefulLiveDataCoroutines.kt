@file:JvmName("StatefulLiveDataCoroutines")

package co.cyranex.statefulLiveData.coroutines

import co.cyranex.core.concurrent.launchAndForget as coreLaunchAndForget
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

/**
 * The same handler as core's: errors go to its exceptionHandler, cancellation to its
 * cancellationHandler.
 */
typealias ConcurrentEventHandler = co.cyranex.core.concurrent.ConcurrentEventHandler

/**
 * Launches a new coroutine and doesn't return the result; a [ConcurrentEventHandler] in
 * [context] receives its failures.
 */
fun CoroutineScope.launchAndForget(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = coreLaunchAndForget(context, start, block)
