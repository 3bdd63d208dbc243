/*
 * Builds a Katana module binding IAppContextProvider to the instance passed in, so every
 * resolution returns that caller-supplied object.
 */
package co.cyranex.hypercast.services.appContextProvider.di

import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton

object AppContextProviderModule {
    fun create(appContextProvider: IAppContextProvider) = Module(name = "AppContextProvider") {
        bind<IAppContextProvider> { singleton { appContextProvider } }
    }
}
