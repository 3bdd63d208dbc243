/*
 * Fetches notifications since a given date and marks one as read, by building a call object for
 * each request and handing it to the injected executor; the fetch parses the reply as
 * GetNotificationsResponse and returns only its notifications array.
 */
package co.cyranex.api.internalBackendApi.notifications

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.api.internalBackendApi.notifications.getNotifications.GetNotificationsCall
import co.cyranex.api.internalBackendApi.notifications.getNotifications.GetNotificationsResponse
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.read.ReadNotificationCall
import co.cyranex.network.INetworkCallExecutor
import kotlinx.coroutines.coroutineScope
import java.util.Date

class NotificationsApi(private val networkCallExecutor: INetworkCallExecutor) : INotificationsApi {

    override suspend fun getNotifications(since: Date): Array<Notification> = coroutineScope {
        val networkCall = GetNotificationsCall(since)
        val response = networkCallExecutor.executeForInternalBackend(GetNotificationsResponse::class.java, networkCall)
        response.notifications
    }

    /**
     * The return type is inferred from execute, so its result passes back unchanged; unlike the
     * fetch, it uses plain execute and parses no response class.
     */
    override suspend fun readNotification(notificationId: String) = coroutineScope {
        val networkCall = ReadNotificationCall(notificationId)
        networkCallExecutor.execute(networkCall)
    }
}
