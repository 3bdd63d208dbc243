package co.cyranex.api.internalBackendApi.users.organizationUsers

import com.google.gson.annotations.SerializedName

/**
 * A user of the signed-in user's organization.
 */
class OrganizationUserResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)
