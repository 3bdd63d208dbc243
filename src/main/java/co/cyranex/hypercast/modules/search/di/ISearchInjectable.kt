/*
 * Assembles the search feature's dependency graph: the places repository feeds the search use
 * case, which then feeds the view-model factory along with the user-data, selected-asset and
 * device-location use cases from the application injector or the scope-provider module.
 */
package co.cyranex.hypercast.modules.search.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.locations.data.PlacesSearchRepository
import co.cyranex.hypercast.modules.search.domain.ISearchLocationsUseCase
import co.cyranex.hypercast.modules.search.domain.SearchLocationsUseCase
import co.cyranex.hypercast.modules.search.ui.ISearchViewModelFactory
import co.cyranex.hypercast.modules.search.ui.SearchViewModelFactory
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationUseCase
import co.cyranex.hypercast.services.locations.domain.IPlacesSearchRepository
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.scopeProvider.IScopeProvider
import co.cyranex.hypercast.services.scopeProvider.di.ScopeProviderModule
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.singleton
import org.rewedigital.katana.dsl.get

interface ISearchInjectable : IInjectable, IScopeProvider {
    /**
     * Rebuilt on every access; the app-wide component supplies the bindings this module requests
     * but does not declare.
     */
    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    /**
     * Also rebuilt on each access; passing this hands the implementer, an IScopeProvider, to the
     * scope-provider module.
     */
    override val modules: List<Module> get() = listOf(createSearchModule(), ScopeProviderModule.create(this))

    private fun createSearchModule() = Module("Search") {
        // Each binding is a singleton, so one repository, one use case and one factory instance
        // are shared within the component.
        singleton<IPlacesSearchRepository> {
            PlacesSearchRepository(get<IAppContextProvider>())
        }
        singleton<ISearchLocationsUseCase> {
            SearchLocationsUseCase(get<IPlacesSearchRepository>())
        }
        singleton<ISearchViewModelFactory> {
            // All four of these types must be bound somewhere in the combined graph.
            SearchViewModelFactory(
                get<IUserDataUseCase>(),
                get<ISelectedAssetUseCase>(),
                get<IDeviceLocationUseCase>(),
                get<ISearchLocationsUseCase>()
            )
        }
    }
}
