/*
 * Returns the organization's users as a bare list, with no wrapper.
 */
package co.cyranex.api.internalBackendApi.users.organizationUsers

interface IOrganizationUsersApi {
    suspend fun getUsers(): List<OrganizationUserResponse>
}
