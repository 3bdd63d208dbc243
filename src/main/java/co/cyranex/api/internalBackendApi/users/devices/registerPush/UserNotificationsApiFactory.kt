/*
 * Holds one UserNotificationsApi, built on first access over NetworkCallExecutorFactory.get and
 * returned by every get.
 */
package co.cyranex.api.internalBackendApi.users.devices.registerPush

import co.cyranex.network.NetworkCallExecutorFactory

class UserNotificationsApiFactory {
    companion object {
        val get: IUserNotificationsApi = UserNotificationsApi(NetworkCallExecutorFactory.get)
    }
}
