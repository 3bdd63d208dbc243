/*
 * Gets the organization's users through executeForInternalBackend and returns only the users list
 * of the parsed OrganizationUsersResponse, dropping the wrapper.
 */
package co.cyranex.api.internalBackendApi.users.organizationUsers

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class OrganizationUsersApi(private val networkCallExecutor: INetworkCallExecutor) : IOrganizationUsersApi {
    override suspend fun getUsers(): List<OrganizationUserResponse> =
        networkCallExecutor.executeForInternalBackend(OrganizationUsersResponse::class.java, OrganizationUsersNetworkCall()).users
}
