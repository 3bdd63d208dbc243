package co.cyranex.api.internalBackendApi.users.me.meResponse

import co.cyranex.api.internalBackendApi.users.settings.SettingsResponse

class MeResponse(val user: User) {

    /**
     * The signed-in user with settings in app units.
     */
    class User(
        val id: String,
        val email: String,
        val firstName: String,
        val lastName: String,
        val settings: SettingsResponse
    )
}
