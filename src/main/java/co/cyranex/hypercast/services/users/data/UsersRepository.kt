package co.cyranex.hypercast.services.users.data

import co.cyranex.api.internalBackendApi.users.organizationUsers.IOrganizationUsersApi
import co.cyranex.hypercast.services.users.domain.IUsersRepository
import co.cyranex.hypercast.services.users.domain.OrganizationUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UsersRepository(
    private val organizationUsersApi: IOrganizationUsersApi
) : IUsersRepository {

    /**
     * Cold: each collector fetches the organization's users once; a failed fetch ends the flow
     * with that error.
     */
    override val users: Flow<List<OrganizationUser>> = flow {
        emit(organizationUsersApi.getUsers().map { user ->
            OrganizationUser(user.id, user.firstName, user.lastName)
        })
    }
}
