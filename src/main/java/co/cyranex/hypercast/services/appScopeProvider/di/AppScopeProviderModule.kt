/*
 * Builds a Katana module binding IAppScopeProvider to the given instance, so resolving it returns
 * that object rather than a new one.
 */
package co.cyranex.hypercast.services.appScopeProvider.di

import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton

object AppScopeProviderModule {
    fun create(appScopeProvider: IAppScopeProvider) = Module(name = "AppScopeProvider") {
        bind<IAppScopeProvider> { singleton { appScopeProvider } }
    }
}
