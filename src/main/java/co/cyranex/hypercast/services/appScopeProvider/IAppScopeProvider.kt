/*
 * Declares the coroutine scope that services use for app-wide work.
 */
package co.cyranex.hypercast.services.appScopeProvider

import kotlinx.coroutines.CoroutineScope

interface IAppScopeProvider {
    val appScope: CoroutineScope
}
