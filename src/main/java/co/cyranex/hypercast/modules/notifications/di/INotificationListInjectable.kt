/*
 * Supplies the Katana setup for the notification list screen. It uses the application's
 * appInjector as the parent component and adds a module that builds NotificationListViewModel from
 * three injected dependencies.
 */
package co.cyranex.hypercast.modules.notifications.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.notifications.ui.notificationList.NotificationListViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

interface INotificationListInjectable : IInjectable {

    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    /**
     * A getter, so every read creates a new module instance.
     */
    override val modules: List<Module>
        get() = listOf(createNotificationListModule())

    private fun createNotificationListModule(): Module {
        return Module("NotificationList") {
            viewModel {
                // Each get() resolves one argument by its type.
                NotificationListViewModel(get(), get(), get())
            }
        }
    }
}
