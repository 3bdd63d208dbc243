/*
 * Builds the application's dependency graph with the Katana DI library. The interface is mixed
 * into an object that is also the app context and app scope provider. `modules` hands that object
 * to three provider modules and pairs them with one "App" module. The App module binds use cases,
 * repositories, API clients, caches and a data store as singletons. Each `get()` is resolved by
 * type from the component when an instance is first built, so every requested type must be bound
 * in one of these four modules, since there are no parent components.
 */
package co.cyranex.hypercast.infra.app.di

import co.cyranex.api.internalBackendApi.aviation.GetNearestAirportApiFactory
import co.cyranex.api.internalBackendApi.aviation.IGetNearestAirportApi
import co.cyranex.api.internalBackendApi.aviation.IMetarApi
import co.cyranex.api.internalBackendApi.aviation.MetarApiFactory
import co.cyranex.api.internalBackendApi.locations.LocationsApiFactory
import co.cyranex.api.internalBackendApi.notifications.INotificationsApi
import co.cyranex.api.internalBackendApi.notifications.NotificationsApiFactory
import co.cyranex.api.internalBackendApi.users.effectiveFeatures.EffectiveFeaturesApiFactory
import co.cyranex.api.internalBackendApi.users.effectiveFeatures.IEffectiveFeaturesApi
import co.cyranex.api.internalBackendApi.users.me.IMeApi
import co.cyranex.api.internalBackendApi.users.me.MeApiFactory
import co.cyranex.api.internalBackendApi.users.organizationSettings.IOrganizationSettingsApi
import co.cyranex.api.internalBackendApi.users.organizationSettings.OrganizationSettingsApiFactory
import co.cyranex.api.internalBackendApi.users.organizationUsers.OrganizationUsersApiFactory
import co.cyranex.api.internalBackendApi.users.settings.IUserSettingsApi
import co.cyranex.api.internalBackendApi.users.settings.UserSettingsApiFactory
import co.cyranex.api.timeZoneDbApi.timeZone.ITimeZoneApi
import co.cyranex.api.timeZoneDbApi.timeZone.TimeZoneApiFactory
import co.cyranex.api.weather.timelines.ITimelinesWeatherApi
import co.cyranex.api.weather.timelines.TimelinesWeatherApiFactory
import co.cyranex.datastore.DataStoreFactory
import co.cyranex.datastore.IDataStore
import co.cyranex.datastore.dataInterceptors.CacheableDataInterceptorFactory
import co.cyranex.datastore.dataInterceptors.IDataInterceptor
import co.cyranex.datastore.dataInterceptors.PersistableDataInterceptorFactory
import co.cyranex.hypercast.infra.app.applifecycle.ApplicationLifecycleObserver
import co.cyranex.hypercast.infra.app.applifecycle.IApplicationLifecycleObserver
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.appContextProvider.di.AppContextProviderModule
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.appScopeProvider.di.AppScopeProviderModule
import co.cyranex.hypercast.services.dataPersistorProvider.DataPersistorProviderModule
import co.cyranex.hypercast.services.deviceIdProvider.DeviceIdProvider
import co.cyranex.hypercast.services.deviceIdProvider.IDeviceIdProvider
import co.cyranex.hypercast.services.devicelocation.data.DeviceLocationDataDescriptor
import co.cyranex.hypercast.services.devicelocation.data.DeviceLocationDataRepository
import co.cyranex.hypercast.services.devicelocation.domain.DeviceLocationManager
import co.cyranex.hypercast.services.devicelocation.domain.DeviceLocationUseCase
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationDataRepository
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationUseCase
import co.cyranex.hypercast.services.locations.data.BackendPaginatedLocationsRepository
import co.cyranex.hypercast.services.locations.data.IMetarDataDescriptorProvider
import co.cyranex.hypercast.services.locations.data.MetarDataDescriptorProvider
import co.cyranex.hypercast.services.locations.data.SelectableMapAssetWeatherDataDescriptorProvider
import co.cyranex.hypercast.services.locations.data.SelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.locations.domain.BackendPaginatedLocationsUseCase
import co.cyranex.hypercast.services.locations.domain.IBackendPaginatedLocationsRepository
import co.cyranex.hypercast.services.locations.domain.IBackendPaginatedLocationsUseCase
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.locations.domain.SelectedAssetUseCase
import co.cyranex.hypercast.services.notifications.data.INotificationsRepository
import co.cyranex.hypercast.services.notifications.data.NotificationsRepository
import co.cyranex.hypercast.services.notifications.domain.INotificationsUseCase
import co.cyranex.hypercast.services.notifications.domain.NotificationsUseCase
import co.cyranex.hypercast.services.pushNotofications.data.IPushNotificationsRepository
import co.cyranex.hypercast.services.pushNotofications.data.PushNotificationsRepository
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.pushNotofications.domain.PushNotificationsUseCase
import co.cyranex.hypercast.services.userData.data.UserDataDescriptorProvider
import co.cyranex.hypercast.services.userData.data.UserDataRepository
import co.cyranex.hypercast.services.userData.domain.IUserDataRepository
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.services.userData.domain.UserDataUseCase
import co.cyranex.hypercast.services.users.data.UsersRepository
import co.cyranex.hypercast.services.users.domain.IUsersRepository
import co.cyranex.hypercast.services.users.domain.IUsersUseCase
import co.cyranex.hypercast.services.users.domain.UsersUseCase
import co.cyranex.hypercast.services.weatherDataScopeProvider.IWeatherDataScopeProvider
import co.cyranex.hypercast.services.weatherDataScopeProvider.WeatherDataScopeProvider
import co.cyranex.hypmap.utils.GeocoderManagerProvider
import co.cyranex.hypmap.utils.IGeocoderManager
import co.cyranex.persistence.cache.MemoryDataCache
import co.cyranex.persistence.cache.MemoryDataCacheFactory
import co.cyranex.persistence.cache.PersistenceDataCache
import co.cyranex.persistence.cache.PersistenceDataCacheFactory
import co.cyranex.persistence.dataPersistor.IDataPersistor
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton
import org.rewedigital.katana.dsl.get

interface ICyraNexApplicationInjectable : IInjectable, IAppContextProvider, IAppScopeProvider {

    /**
     * No parent components, so every binding must come from the modules listed in modules.
     */
    override val dependencyInjectors get() = emptyList<Component>()

    /**
     * This is a getter, so each read builds a new list and new Module instances; read it once when
     * creating the component. Only this object is passed into the three factory modules, which is
     * how app scope, context and persistence bindings reach the graph.
     */
    override val modules get() = listOf(
        createCyraNexAppModule(),
        AppScopeProviderModule.create(this),
        AppContextProviderModule.create(this),
        DataPersistorProviderModule.create(this)
    )

    /**
     * Registers most of the app's bindings. IDataPersistor and IAppContextProvider are requested
     * here but not bound here, so they must come from the other listed modules.
     */
    private fun createCyraNexAppModule(): Module {
        // Order inside this block does not matter. A `get()` runs only when its singleton is first
        // built, by which point every binding in every listed module is registered.
        return Module("App") {
            // The repository this use case needs is bound on the next line. That works because
            // lookup is deferred until the use case is first built.
            bind<IBackendPaginatedLocationsUseCase> { singleton { BackendPaginatedLocationsUseCase(get()) } }
            // The locations API comes straight from its factory and is not bound by type. Nothing
            // else can `get()` it from the component.
            bind<IBackendPaginatedLocationsRepository> { singleton { BackendPaginatedLocationsRepository(LocationsApiFactory.get) } }

            // These caches are singletons, so the interceptors built in getDataInterceptors share
            // the same cache instances as any other consumer.
            bind<MemoryDataCache> { singleton { MemoryDataCacheFactory.get() } }
            bind<PersistenceDataCache> { singleton { PersistenceDataCacheFactory.get(get<IDataPersistor>()) } }
            // The interceptor array is built inside this singleton block. The two caches are
            // therefore resolved when the data store is first requested, not when the module is
            // declared.
            bind<IDataStore> { singleton { DataStoreFactory.get(getDataInterceptors(), get<IDataPersistor>()) } }

            bind<ISelectedAssetUseCase> { singleton { SelectedAssetUseCase(get()) } }
            // The five `get()` calls are matched to constructor parameter types, not to position.
            // Adding a parameter only needs a binding for its type in some listed module.
            bind<ISelectedAssetWeatherDataRepository> { singleton { SelectedAssetWeatherDataRepository(get(), get(), get(), get(), get()) } }
            // Bound by its concrete class, so consumers must request
            // SelectableMapAssetWeatherDataDescriptorProvider itself rather than an interface.
            bind<SelectableMapAssetWeatherDataDescriptorProvider> { singleton { SelectableMapAssetWeatherDataDescriptorProvider(get(), get(), get(), get(), get()) } }

            bind<IMetarDataDescriptorProvider> { singleton { MetarDataDescriptorProvider(get()) } }

            // The factory's `get` property is read once, inside the singleton. The component then
            // keeps returning that instance.
            bind<IGetNearestAirportApi> { singleton { GetNearestAirportApiFactory.get } }
            bind<IMetarApi> { singleton { MetarApiFactory.get } }
            // Unlike the neighbouring API factories, this one is a function that needs the Android
            // application context. The context is taken from the bound IAppContextProvider.
            bind<ITimelinesWeatherApi> { singleton { TimelinesWeatherApiFactory.get(get<IAppContextProvider>().appContext) } }
            bind<ITimeZoneApi> { singleton { TimeZoneApiFactory.get } }

            // These user-related APIs follow the same pattern: a factory property read once and
            // kept as a singleton.
            bind<IOrganizationSettingsApi> { singleton { OrganizationSettingsApiFactory.get } }
            bind<IMeApi> { singleton { MeApiFactory.get } }
            bind<IEffectiveFeaturesApi> { singleton { EffectiveFeaturesApiFactory.get } }
            bind<IUserSettingsApi> { singleton { UserSettingsApiFactory.get } }

            // The two dependencies are resolved by type, most likely the repository and descriptor
            // types bound on the next two lines. The code does not show which parameters they
            // fill.
            bind<IUserDataUseCase> { singleton { UserDataUseCase(get(), get()) } }
            bind<IUserDataRepository> { singleton { UserDataRepository(get(), get(), get(), get()) } }
            bind<UserDataDescriptorProvider> { singleton { UserDataDescriptorProvider(get(), get(), get(), get(), get()) } }

            // Built only when IApplicationLifecycleObserver is first requested. Nothing in this
            // module requests it, so something outside must.
            bind<IApplicationLifecycleObserver> { singleton { ApplicationLifecycleObserver(get(), get()) } }

            // Bound by its concrete class, like the other descriptor providers.
            bind<DeviceLocationDataDescriptor> { singleton { DeviceLocationDataDescriptor(get(), get(), get()) } }
            // DeviceLocationManager and the geocoder both use the application context rather than
            // an activity context. They can therefore live as long as the component.
            bind<DeviceLocationManager> { singleton { DeviceLocationManager(get<IAppContextProvider>().appContext) } }
            bind<IGeocoderManager> { singleton { GeocoderManagerProvider.get(get<IAppContextProvider>().appContext) } }
            // Two dependencies resolved by type from the bindings in this group and elsewhere.
            bind<IDeviceLocationDataRepository> { singleton { DeviceLocationDataRepository(get(), get()) } }
            bind<IDeviceLocationUseCase> { singleton { DeviceLocationUseCase(get()) } }

            // Has no constructor dependencies. It is still a singleton, so all consumers share one
            // weather data scope.
            bind<IWeatherDataScopeProvider> { singleton { WeatherDataScopeProvider() } }

            bind<IPushNotificationsUseCase> { singleton { PushNotificationsUseCase(get()) } }
            // The three dependencies are resolved by type. The device ID provider bound on the
            // next line is one candidate.
            bind<IPushNotificationsRepository> { singleton { PushNotificationsRepository(get(), get(), get()) } }
            bind<IDeviceIdProvider> { singleton { DeviceIdProvider(get(), get()) } }

            // The notifications API is bound by type here, unlike the locations and organization
            // users APIs, so other classes can inject it.
            bind<INotificationsApi> { singleton { NotificationsApiFactory.get } }
            bind<INotificationsRepository> { singleton { NotificationsRepository(get(), get()) } }
            bind<INotificationsUseCase> { singleton { NotificationsUseCase(get()) } }

            // The organization users API is passed in directly and is not registered in the
            // component.
            bind<IUsersRepository> { singleton { UsersRepository(OrganizationUsersApiFactory.get) } }
            // Depends only on the users repository above.
            bind<IUsersUseCase> { singleton { UsersUseCase(get()) } }
        }
    }

    /**
     * Declared as an extension on ProviderDsl so that `get()` is in scope. It can only be called
     * from inside a provider block such as the data store singleton.
     */
    private fun ProviderDsl.getDataInterceptors(): Array<IDataInterceptor> {
        // The memory cache interceptor is listed before the persistence one. How DataStoreFactory
        // uses that order is decided there.
        return arrayOf(
            CacheableDataInterceptorFactory.get(get<MemoryDataCache>()),
            PersistableDataInterceptorFactory.get(get<PersistenceDataCache>())
        )
    }
}
