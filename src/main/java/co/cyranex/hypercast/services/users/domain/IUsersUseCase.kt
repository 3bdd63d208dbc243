/*
 * Use-case contract exposing organization users as a Flow of lists.
 */
package co.cyranex.hypercast.services.users.domain

import kotlinx.coroutines.flow.Flow

interface IUsersUseCase {
    val users: Flow<List<OrganizationUser>>
}
