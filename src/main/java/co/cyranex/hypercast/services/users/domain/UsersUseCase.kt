/*
 * Re-exposes the repository's users Flow unchanged, read once at construction.
 */
package co.cyranex.hypercast.services.users.domain

class UsersUseCase(
    usersRepository: IUsersRepository
) : IUsersUseCase {
    override val users = usersRepository.users
}
