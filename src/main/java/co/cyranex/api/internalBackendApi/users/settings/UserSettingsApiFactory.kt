/*
 * Holds one UserSettingsApi over NetworkCallExecutorFactory.get; every get returns that instance.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.network.NetworkCallExecutorFactory

class UserSettingsApiFactory {
    companion object {
        val get: IUserSettingsApi = UserSettingsApi(NetworkCallExecutorFactory.get)
    }
}
