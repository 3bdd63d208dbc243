/*
 * Builds a dependency-injection module that binds the given scope provider as a singleton, so
 * every injection of IScopeProvider returns the same passed-in instance.
 */
package co.cyranex.hypercast.services.scopeProvider.di

import co.cyranex.hypercast.services.scopeProvider.IScopeProvider

import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton

object ScopeProviderModule {
    fun create(scopeProvider: IScopeProvider): Module =
        Module("ScopeProvider") {
            bind<IScopeProvider> { singleton { scopeProvider } }
        }
}
