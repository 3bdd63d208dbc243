package co.cyranex.api.internalBackendApi.users.refreshToken

import com.google.gson.annotations.SerializedName

/**
 * accessToken replaces the saved jwt.
 */
class RefreshTokenResponse(
    @SerializedName("accessToken")
    val accessToken: String
)
