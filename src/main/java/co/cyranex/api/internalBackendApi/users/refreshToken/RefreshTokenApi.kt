/*
 * Requests a new token by running a RefreshTokenNetworkCall through executeForInternalBackend and
 * returning the parsed RefreshTokenResponse.
 */
package co.cyranex.api.internalBackendApi.users.refreshToken

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class RefreshTokenApi(private val networkCallExecutor: INetworkCallExecutor) : IRefreshTokenApi {
    override suspend fun refreshToken(): RefreshTokenResponse =
        networkCallExecutor.executeForInternalBackend(RefreshTokenResponse::class.java, RefreshTokenNetworkCall())
}
