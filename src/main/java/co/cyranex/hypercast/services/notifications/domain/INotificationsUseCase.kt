/*
 * Contract the presentation side uses for notifications: the shared list, a load trigger, a per-id
 * view of that list, and a status update.
 */
package co.cyranex.hypercast.services.notifications.domain

import androidx.lifecycle.LiveData
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.statefulLiveData.core.StatefulData

interface INotificationsUseCase {
    fun getNotifications(): LiveData<StatefulData<List<Notification>>>
    fun loadNotifications()
    /**
     * Null inside the StatefulData means no notification with that id is in the current list.
     */
    fun getNotificationById(notificationId: String): LiveData<StatefulData<Notification?>>
    fun updateNotificationRead(notificationId: String, status: NotificationStatus)
}
