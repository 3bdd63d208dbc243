/*
 * Copies the user's identity fields, the organization account name and the effective features into
 * a session object.
 */
package co.cyranex.hypercast.utils.extensions

import co.cyranex.hypercast.services.userData.domain.UserData
import co.cyranex.hypercast.utils.helpers.UserSession

fun UserData.toUserSession(): UserSession {
    val userMe = this.meResponse.user
    return UserSession(
        id = userMe.id,
        email = userMe.email,
        first_name = userMe.firstName,
        last_name = userMe.lastName,
        accountName = organizationSettings.account.name,
        features = effectiveFeatures
    )
}
