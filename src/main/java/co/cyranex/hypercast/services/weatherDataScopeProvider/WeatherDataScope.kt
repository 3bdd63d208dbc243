/*
 * Singleton scope reusing GlobalScope's empty context, so launched work has no parent Job and
 * outlives any screen.
 */
package co.cyranex.hypercast.services.weatherDataScopeProvider

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

object WeatherDataScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = GlobalScope.coroutineContext
}
