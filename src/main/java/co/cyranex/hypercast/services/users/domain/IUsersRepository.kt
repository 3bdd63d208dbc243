/*
 * Exposes organization users as a Flow that emits complete lists.
 */
package co.cyranex.hypercast.services.users.domain

import kotlinx.coroutines.flow.Flow

interface IUsersRepository {
    val users: Flow<List<OrganizationUser>>
}
