/*
 * Holds one RefreshTokenApi over NetworkCallExecutorFactory.get; every get returns that instance.
 */
package co.cyranex.api.internalBackendApi.users.refreshToken

import co.cyranex.network.NetworkCallExecutorFactory

class RefreshTokenApiFactory {
    companion object {
        val get: IRefreshTokenApi = RefreshTokenApi(NetworkCallExecutorFactory.get)
    }
}
