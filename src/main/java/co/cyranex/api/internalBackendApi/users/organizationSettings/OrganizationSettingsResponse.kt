/*
 * Gson reads the payload's account key into an AccountResponse.
 */
package co.cyranex.api.internalBackendApi.users.organizationSettings

import com.google.gson.annotations.SerializedName

class OrganizationSettingsResponse(
    @SerializedName("account")
    val account: AccountResponse
)
