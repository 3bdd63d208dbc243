/*
 * Supplies the Katana setup for the notification screen. It uses the application's appInjector as
 * the parent component and adds a module that builds NotificationViewModel from six dependencies
 * resolved from that parent. Implementers receive both through the IInjectable overrides.
 */
package co.cyranex.hypercast.modules.notifications.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.notifications.ui.notification.NotificationViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

interface INotificationInjectable : IInjectable {

    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    /**
     * A getter, so every read creates a new module.
     */
    override val modules: List<Module>
        get() = listOf(createNotificationModule())

    private fun createNotificationModule(): Module {
        return Module("Notification") {
            viewModel {
                // Each get() resolves one constructor argument by its type from the parent
                // component.
                NotificationViewModel(
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    }
}
