package co.cyranex.api.internalBackendApi.users.refreshToken

interface IRefreshTokenApi {
    /**
     * Trades the saved token for a new one; the caller saves it.
     */
    suspend fun refreshToken(): RefreshTokenResponse
}
