/*
 * Wires the forecast details screen into dependency injection: the application-wide injector is
 * its only listed component, and one module builds ForecastDetailsViewModel with its single
 * argument resolved through get().
 */
package co.cyranex.hypercast.modules.forecastDetails.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.forecastDetails.ui.ForecastDetailsViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

interface IForecastDetailsInjectable : IInjectable {

    /**
     * A getter, so a new list is built on each access.
     */
    override val dependencyInjectors: List<Component> get() = listOf(CyraNexApplication.appInjector)

    override val modules: List<Module> get() = listOf(
        createForecastModule()
    )

    private fun createForecastModule() = Module(name = "ForecastDetails") {

        viewModel { ForecastDetailsViewModel(get()) }
    }
}
