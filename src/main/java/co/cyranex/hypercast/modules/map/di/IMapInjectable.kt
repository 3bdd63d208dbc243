/*
 * Wires the map screen's dependencies through Katana. Each implementer supplies two modules: a
 * "Map" module, and a scope-provider module built from the implementer itself. Both are resolved
 * alongside the application's injector. The view-model factory singleton pulls in the timeline use
 * case and two mappers. The timeline use case in turn pulls in the overlay tile batch manager,
 * which is built from the injected scope and application context.
 */
package co.cyranex.hypercast.modules.map.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.map.domain.IPlayTimelineUseCase
import co.cyranex.hypercast.modules.map.domain.PlayTimelineUseCase
import co.cyranex.hypercast.modules.map.ui.IMapViewModelFactory
import co.cyranex.hypercast.modules.map.ui.MapViewModelFactory
import co.cyranex.hypercast.modules.map.ui.legendView.ILegendItemMapper
import co.cyranex.hypercast.modules.map.ui.legendView.LegendItemMapper
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.scopeProvider.IScopeProvider
import co.cyranex.hypercast.services.scopeProvider.di.ScopeProviderModule
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.OverlayTileBatchManagerFactory
import co.cyranex.presentationmapper.IWeatherParameterMapper
import co.cyranex.presentationmapper.WeatherParameterMapperFactory
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.singleton

interface IMapInjectable : IInjectable, IScopeProvider {

    /**
     * The selected-asset, user-data and app-context bindings are not declared in the map module,
     * so they must resolve from these components or from the scope-provider module.
     */
    override val dependencyInjectors: List<Component>
        get() = listOf(CyraNexApplication.appInjector)

    private fun createMapModule() = Module(name = "Map") {

        singleton<IMapViewModelFactory> {
            MapViewModelFactory(
                selectedAssetUseCase = inject<ISelectedAssetUseCase>(),
                userDataUseCase = inject<IUserDataUseCase>(),
                playTimelineUseCase = inject<IPlayTimelineUseCase>(),
                weatherParameterMapper = inject<IWeatherParameterMapper>(),
                legendItemMapper = inject<ILegendItemMapper>()
            )
        }

        singleton<IPlayTimelineUseCase> {
            PlayTimelineUseCase(
                overlayTileBatchManager = inject<IOverlayTileBatchManager>()
            )
        }

        // The scope comes from whichever IScopeProvider is bound, so the manager's tile work is
        // tied to that scope rather than to a global one.
        singleton<IOverlayTileBatchManager> {
            OverlayTileBatchManagerFactory.get(
                scope = inject<IScopeProvider>().scope,
                appContext = inject<IAppContextProvider>().appContext
            )
        }

        singleton<IWeatherParameterMapper> { WeatherParameterMapperFactory.get }

        singleton<ILegendItemMapper> { LegendItemMapper() }
    }

    /**
     * This is a getter, so every read builds new Module objects. ScopeProviderModule.create
     * receives this implementer, which is itself an IScopeProvider.
     */
    override val modules: List<Module>
        get() = listOf(
            createMapModule(),
            ScopeProviderModule.create(this)
        )
}
