package co.cyranex.api.internalBackendApi.users.enterpriseSignIn

import com.google.gson.annotations.SerializedName

/**
 * token is the jwt that later calls send.
 */
class EnterpriseSignInResponse(
    @SerializedName("token")
    val token: String
)
