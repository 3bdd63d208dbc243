/*
 * Supplies the toolbar's dependency setup: the application-wide injector as the parent component,
 * and a module that binds the view-model factory, built with a selected-asset use case obtained
 * through get() when the factory is first resolved.
 */
package co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.IMainNavigationToolbarViewModelFactory
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.MainNavigationToolbarViewModelFactory
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton
import org.rewedigital.katana.dsl.get

interface IMainNavigationToolbarInjectable : IInjectable {
    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    override val modules: List<Module>
        get() = listOf(createMainNavigationToolbarModule())

    private fun createMainNavigationToolbarModule() =
        Module("MainNavigationToolbar") {
            bind<IMainNavigationToolbarViewModelFactory> {
                // One factory per component built from this module; the module itself is rebuilt
                // on every read of modules, so each injector created from it gets its own.
                singleton {
                    MainNavigationToolbarViewModelFactory(
                        selectedAssetUseCase = get()
                    )
                }
            }
        }
}
