/*
 * Supplies a coroutine scope that consumers launch work in.
 */
package co.cyranex.hypercast.services.scopeProvider

import kotlinx.coroutines.CoroutineScope

interface IScopeProvider {
    val scope: CoroutineScope
}
