package co.cyranex.api.mobileFrontend.lightning

import java.util.Date

interface ILightningsApi {
    /**
     * Returns the strikes after [since], or all recent strikes when it is null.
     */
    suspend fun getLightnings(since: Date?): LightningsResponse
}
