package co.cyranex.hypercast.utils.extensions

import co.cyranex.hypercast.services.userData.domain.UserData
import co.cyranex.hypercast.utils.helpers.UserSession

/**
 * Copies the user's fields from the me response and the account name from the organization
 * settings.
 */
fun UserData.toUserSession(): UserSession {
    val userMe = this.meResponse.user
    return UserSession(
        userId = userMe.id,
        userEmail = userMe.email,
        userFirstName = userMe.firstName,
        userLastName = userMe.lastName,
        accountName = organizationSettings.account.name,
        enabledFeatures = effectiveFeatures
    )
}
