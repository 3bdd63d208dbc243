/*
 * Passes the repository's user data streams straight through; loadUserData asks the repository to
 * load first, then requests notifications.
 */
package co.cyranex.hypercast.services.userData.domain

import co.cyranex.hypercast.services.notifications.domain.INotificationsUseCase

class UserDataUseCase(
    private val userDataRepository: IUserDataRepository,
    private val notificationsUseCase: INotificationsUseCase
) : IUserDataUseCase {
    /**
     * This is the same LiveData instance as the repository's, read once at construction.
     */
    override val userData = userDataRepository.userData

    override val userSavedLocations = userDataRepository.userSavedLocations

    override fun loadUserData() {
        userDataRepository.loadUserData()
        notificationsUseCase.loadNotifications()
    }
}
