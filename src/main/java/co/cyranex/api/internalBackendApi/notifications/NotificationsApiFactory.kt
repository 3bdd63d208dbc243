/*
 * Holds one NotificationsApi built over NetworkCallExecutorFactory.get; every get returns that
 * instance.
 */
package co.cyranex.api.internalBackendApi.notifications

import co.cyranex.network.NetworkCallExecutorFactory

class NotificationsApiFactory {
    companion object {
        val get: INotificationsApi = NotificationsApi(NetworkCallExecutorFactory.get)
    }
}
