package co.cyranex.hypercast.services.users.domain

/**
 * A user of the signed-in user's organization, e.g. the creator of a notification.
 */
class OrganizationUser(
    val id: String,
    val firstName: String,
    val lastName: String
)
