/*
 * Holds the APIs and the locations use case needed to assemble user data, and passes them into a
 * new UserDataDescriptor on each call to get.
 */
package co.cyranex.hypercast.services.userData.data

import co.cyranex.api.internalBackendApi.users.effectiveFeatures.IEffectiveFeaturesApi
import co.cyranex.api.internalBackendApi.users.me.IMeApi
import co.cyranex.api.internalBackendApi.users.organizationSettings.IOrganizationSettingsApi
import co.cyranex.api.internalBackendApi.users.settings.IUserSettingsApi
import co.cyranex.hypercast.services.locations.domain.IBackendPaginatedLocationsUseCase

class UserDataDescriptorProvider(
    private val meApi: IMeApi,
    private val backendPaginatedLocationsUseCase: IBackendPaginatedLocationsUseCase,
    private val userSettingsApi: IUserSettingsApi,
    private val effectiveFeaturesApi: IEffectiveFeaturesApi,
    private val organizationSettingsApi: IOrganizationSettingsApi
) {
    /**
     * Each call returns a new descriptor, but all descriptors share the same dependency instances;
     * the arguments are positional, so their order must match the descriptor's constructor.
     */
    fun get() =
        UserDataDescriptor(
            meApi,
            backendPaginatedLocationsUseCase,
            userSettingsApi,
            effectiveFeaturesApi,
            organizationSettingsApi
        )
}
