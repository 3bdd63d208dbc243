/*
 * Builds one UserData from the user profile, user settings, effective features, organization
 * settings and locations, starting each fetch as a concurrent child of the request's coroutine
 * scope. Only the settings fetch depends on another, because it needs the user id from the
 * profile. The results are awaited and assembled once all have arrived.
 */
package co.cyranex.hypercast.services.userData.data

import co.cyranex.api.internalBackendApi.users.effectiveFeatures.IEffectiveFeaturesApi
import co.cyranex.api.internalBackendApi.users.me.IMeApi
import co.cyranex.api.internalBackendApi.users.organizationSettings.IOrganizationSettingsApi
import co.cyranex.api.internalBackendApi.users.settings.IUserSettingsApi
import co.cyranex.datastore.DataStoreKey
import co.cyranex.datastore.dataDescriptors.IDataDescriptor
import co.cyranex.hypercast.services.locations.domain.IBackendPaginatedLocationsUseCase
import co.cyranex.hypercast.services.userData.domain.UserData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class UserDataDescriptor(
    private val meApi: IMeApi,
    private val backendPaginatedLocationsUseCase: IBackendPaginatedLocationsUseCase,
    private val userSettingsApi: IUserSettingsApi,
    private val effectiveFeaturesApi: IEffectiveFeaturesApi,
    private val organizationSettingsApi: IOrganizationSettingsApi,
) : IDataDescriptor {
    /**
     * Every instance returns the same companion key, so all of them describe one store entry.
     */
    override val key = dataStoreKey
    override val request: suspend CoroutineScope.() -> UserData = request@{
        val meDeferred = async { meApi.get() }
        // This child suspends until meApi.get() completes, then uses that profile's user id, while
        // the other fetches run alongside it.
        val userSettingsDeferred = async { userSettingsApi.getSettings(meDeferred.await().user.id) }
        val effectiveFeaturesDeferred = async { effectiveFeaturesApi.get() }
        // Locations are paged within the request's own scope, not the async child's.
        val userLocationsDeferred = async { backendPaginatedLocationsUseCase.getAllPaginatedLocations(this@request) }
        val organizationSettingsDeferred = async { organizationSettingsApi.get() }

        // A Deferred keeps its result, so awaiting userSettingsDeferred twice reuses the single
        // settings response for unitSystem and userSettings.
        UserData(
            unsortedLocations = userLocationsDeferred.await(),
            unitSystem = userSettingsDeferred.await().units,
            meResponse = meDeferred.await(),
            effectiveFeatures = effectiveFeaturesDeferred.await(),
            organizationSettings = organizationSettingsDeferred.await(),
            userSettings = userSettingsDeferred.await(),
        )
    }

    companion object {
        val dataStoreKey = DataStoreKey("UserData")
    }
}
