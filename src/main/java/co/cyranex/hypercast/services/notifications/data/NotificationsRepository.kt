/*
 * Keeps the notification list in one StatefulData LiveData that starts as an empty Success.
 * loadNotifications fetches the last week's notifications from the API on the app scope, keeps
 * only alerts and publishes them, while failures go to a handler that only logs.
 * updateNotificationRead takes the list delivered to its observer. When that value is a Success
 * that contains the id, it publishes a copy with that notification's status replaced.
 */
package co.cyranex.hypercast.services.notifications.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.cyranex.api.internalBackendApi.notifications.INotificationsApi
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.subtractDays
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.mutableStatefulLiveDataOf
import co.cyranex.statefulLiveData.core.observeOnce
import co.cyranex.statefulLiveData.core.putData

private const val TAG = "NotificationsRepository"

class NotificationsRepository(
    private val scopeProvider: IAppScopeProvider,
    private val notificationsApi: INotificationsApi
) : INotificationsRepository {
    /**
     * The handler only logs. The only putData in the load runs after a successful fetch, so a
     * failed load leaves the last published list in place.
     */
    private val loadNotificationsErrorHandler = createLoadNotificationsErrorEventHandler()
    /**
     * Because this starts as Success with an empty list, observers see no notifications rather
     * than a loading state, and updateNotificationRead can act before any load.
     */
    private val mutableNotifications = mutableStatefulLiveDataOf<List<Notification>>(StatefulData.Success(emptyList()))
    private val notifications: LiveData<StatefulData<List<Notification>>> = mutableNotifications

    override fun getNotifications() = notifications

    override fun loadNotifications() {
        scopeProvider.appScope.launchAndForget(loadNotificationsErrorHandler) {
            // Only notifications from the last 7 days are requested
            val fromDate = SystemDate.now().subtractDays(7)
            // Only notifications whose type is exactly "alert" are kept. Every other type is
            // dropped before publishing.
            val notifications = notificationsApi.getNotifications(
                fromDate
            ).filter { notification ->
                notification.type == "alert"
            }
            mutableNotifications.putData(notifications)
        }
    }

    override fun updateNotificationRead(notificationId: String, status: NotificationStatus) {
        // The change is applied inside the observer, using the list value delivered to it rather
        // than a copy kept in this class.
        mutableNotifications.observeOnce(Observer { data ->
            if (data is StatefulData.Success)
                updateNotificationReadIfPossible(data.data, notificationId, status)
        })
    }

    private fun createLoadNotificationsErrorEventHandler() =
        ConcurrentEventHandler(
            exceptionHandler = { _, throwable ->
                LoggerFactory.get.error(TAG, "An error occurred while loading notifications - $throwable")
            }
        )

    private fun updateNotificationReadIfPossible(
        notifications: List<Notification>,
        notificationId: String,
        status: NotificationStatus
    ) {
        // For ids a, b, c and id b, the index is 1. An unknown id gives -1, so nothing is
        // published.
        val notificationIndex = notifications.indexOfFirst { notification -> notification.id == notificationId }
        if (notificationIndex >= 0 && notifications.size > notificationIndex) {
            // A new list is edited, so the list already held by the LiveData is not changed in
            // place and observers receive a new list.
            val updatedNotifications = notifications.toMutableList()
            updatedNotifications[notificationIndex] = createNotificationWithStatus(notifications[notificationIndex], status)
            this.mutableNotifications.putData(updatedNotifications)
        }
    }

    /**
     * copy keeps every other field and replaces only status.
     */
    private fun createNotificationWithStatus(
        notification: Notification,
        notificationStatus: NotificationStatus
    ) = notification.copy(status = notificationStatus)
}
