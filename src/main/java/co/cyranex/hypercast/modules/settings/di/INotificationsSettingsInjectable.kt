/*
 * Supplies the dependency setup for the notifications settings screen: the application's injector
 * as the parent component, and a module that builds the screen's view model.
 */
package co.cyranex.hypercast.modules.settings.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.settings.ui.NotificationsSettingsViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

interface INotificationsSettingsInjectable : IInjectable {
    /**
     * Because this is a getter, the list is rebuilt on each access.
     */
    override val dependencyInjectors: List<Component> get() =
            listOf(CyraNexApplication.appInjector)

    override val modules: List<Module> get() = listOf(createNotificationsSettingsModule())

    private fun createNotificationsSettingsModule(): Module {
        return Module("NotificationsSettings") {
            viewModel {
                // The three constructor arguments are resolved by type through the parent
                // component listed above.
                NotificationsSettingsViewModel(get(), get(), get())
            }
        }
    }
}
