/*
 * Passes list access, loading and status updates straight to the repository. It also derives a
 * single-notification LiveData by looking up an id in the repository's list.
 */
package co.cyranex.hypercast.services.notifications.domain

import androidx.lifecycle.LiveData
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.hypercast.services.notifications.data.INotificationsRepository
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.map

class NotificationsUseCase(
    private val notificationsRepository: INotificationsRepository
) : INotificationsUseCase {
    /**
     * Fetched once at construction, so getNotifications hands every caller this same LiveData.
     */
    private val notifications = notificationsRepository.getNotifications()

    override fun getNotifications() = notifications

    override fun loadNotifications() {
        notificationsRepository.loadNotifications()
    }

    override fun getNotificationById(notificationId: String): LiveData<StatefulData<Notification?>> {
        val notifications = notificationsRepository.getNotifications()
        // The lookup runs on each list value passed through map. find returns the first
        // notification with a matching id, or null when the id is absent.
        return notifications.map { notifications ->
            notifications.find { it.id == notificationId }
        }
    }

    override fun updateNotificationRead(notificationId: String, status: NotificationStatus) {
        notificationsRepository.updateNotificationRead(notificationId, status)
    }
}
