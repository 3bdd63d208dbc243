/*
 * Sets up a Katana module for the login screen that binds ILoginViewModelFactory to one
 * LoginViewModelFactory per injector, built from the user data use case, the selected asset
 * weather repository and the push notifications use case.
 */
package co.cyranex.hypercast.modules.login.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.login.ui.ILoginViewModelFactory
import co.cyranex.hypercast.modules.login.ui.LoginViewModelFactory
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton
import org.rewedigital.katana.dsl.get

/**
 * Login dependencies resolve through the app-wide injector listed below, so the use cases come
 * from CyraNexApplication.appInjector.
 */
interface ILoginInjectable : IInjectable {

    override val dependencyInjectors: List<Component> get() = listOf(CyraNexApplication.appInjector)
    /**
     * The getter calls createLoginModule on every access, so each read returns a new Module
     * instance.
     */
    override val modules: List<Module> get() = listOf(createLoginModule())

    private fun createLoginModule() =
        Module("Login")
        {
            bind<ILoginViewModelFactory> {
                singleton {
                    // The login module binds none of these three types, so each get call must be
                    // resolved by the dependency components above.
                    LoginViewModelFactory(
                        get<IUserDataUseCase>(),
                        get<ISelectedAssetWeatherDataRepository>(),
                        get<IPushNotificationsUseCase>()
                    )
                }
            }
        }
}
