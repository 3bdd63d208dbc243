/*
 * Holds the user as Gson parses it from the backend and turns it into the app's MeResponse.
 */
package co.cyranex.api.internalBackendApi.users.me.meResponse

import co.cyranex.api.internalBackendApi.users.settings.InternalBackendSettingsResponse
import com.google.gson.annotations.SerializedName

/**
 * A user as the backend sends it; settings hold the backend's unit names.
 */
class InternalBackendMeResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("settings")
    val settings: InternalBackendSettingsResponse
) {
    /**
     * Copies id, email and both names unchanged and converts settings through toSettingsResponse,
     * so only the units change form; each call builds a new MeResponse.
     */
    fun toMeResponse(): MeResponse =
        MeResponse(
            MeResponse.User(
                id = id,
                email = email,
                firstName = firstName,
                lastName = lastName,
                settings = settings.toSettingsResponse()
            )
        )
}
