/*
 * Holds an account's id and name together with its settings.
 */
package co.cyranex.api.internalBackendApi.users.organizationSettings

class AccountResponse(
    val id: String,
    val name: String,
    val settings: AccountSettings
)
