/*
 * Gives, as interface defaults, the Katana setup for the daily forecast screen: the application
 * injector as parent component and a module that builds DailyForecastViewModel.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.dailyForecastFragment.ui.DailyForecastViewModel
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase

import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel

interface IDailyForecastInjectable : IInjectable {

    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    /**
     * This getter runs on every read, so each access builds a new Module.
     */
    override val modules: List<Module>
        get() = listOf(createDailyForecastModule())

    private fun createDailyForecastModule() = Module("DailyForecast") {

        viewModel {
            // The module binds no ISelectedAssetUseCase itself, so get must find it in the
            // application injector.
            DailyForecastViewModel(get<ISelectedAssetUseCase>())
        }
    }
}
