/*
 * Holds one OrganizationUsersApi built over NetworkCallExecutorFactory.get on first access; each
 * get returns it.
 */
package co.cyranex.api.internalBackendApi.users.organizationUsers

import co.cyranex.network.NetworkCallExecutorFactory

class OrganizationUsersApiFactory {
    companion object {
        val get: IOrganizationUsersApi = OrganizationUsersApi(NetworkCallExecutorFactory.get)
    }
}
