/*
 * Supplies the dependency wiring for the notification permission screen. An implementing class
 * gets one module that binds the view model factory, while anything the module does not bind
 * itself is resolved from the application injector.
 */
package co.cyranex.hypercast.modules.onboarding.permissions.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.onboarding.permissions.ui.INotificationPermissionViewModelFactory
import co.cyranex.hypercast.modules.onboarding.permissions.ui.NotificationPermissionViewModelFactory
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton
import org.rewedigital.katana.dsl.get

interface INotificationPermissionInjectable : IInjectable {

    /**
     * This is a getter, so each access reads the application injector afresh. The push
     * notification use case comes from that injector.
     */
    override val dependencyInjectors: List<Component> get() = listOf(CyraNexApplication.appInjector)

    override val modules: List<Module>
        get() = listOf(
                createNotificationPermissionModule()
        )


    private fun createNotificationPermissionModule() = Module("NotificationPermission") {
        bind<INotificationPermissionViewModelFactory> {
            // The factory is a singleton within the component built from this module. Each
            // component creates its own factory.
            singleton {
                // The use case is resolved through the dependency components listed above, because
                // this module has no binding for it.
                val pushNotificationsUseCase: IPushNotificationsUseCase = get()
                NotificationPermissionViewModelFactory(pushNotificationsUseCase)
            }
        }
    }

}
