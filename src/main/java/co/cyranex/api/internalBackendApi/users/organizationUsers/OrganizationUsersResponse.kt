/*
 * Wrapper that Gson fills from the payload's users key.
 */
package co.cyranex.api.internalBackendApi.users.organizationUsers

import com.google.gson.annotations.SerializedName

class OrganizationUsersResponse(
    @SerializedName("users")
    val users: List<OrganizationUserResponse>
)
