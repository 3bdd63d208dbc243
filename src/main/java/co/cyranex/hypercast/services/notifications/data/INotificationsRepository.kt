/*
 * Contract for the notification store: a StatefulData LiveData of the list, a call that starts
 * loading, and a call that changes one notification's status.
 */
package co.cyranex.hypercast.services.notifications.data

import androidx.lifecycle.LiveData
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.statefulLiveData.core.StatefulData

interface INotificationsRepository {
    fun getNotifications(): LiveData<StatefulData<List<Notification>>>
    fun loadNotifications()
    fun updateNotificationRead(notificationId: String, status: NotificationStatus)
}
