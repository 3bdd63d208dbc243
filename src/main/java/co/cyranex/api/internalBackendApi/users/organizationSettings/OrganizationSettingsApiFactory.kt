/*
 * Holds one OrganizationSettingsApi built over NetworkCallExecutorFactory.get on first access;
 * each get returns it.
 */
package co.cyranex.api.internalBackendApi.users.organizationSettings

import co.cyranex.network.NetworkCallExecutorFactory

class OrganizationSettingsApiFactory {
    companion object {
        val get: IOrganizationSettingsApi = OrganizationSettingsApi(NetworkCallExecutorFactory.get)
    }
}
