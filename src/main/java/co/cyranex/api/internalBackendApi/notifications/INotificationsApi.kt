package co.cyranex.api.internalBackendApi.notifications

import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import java.util.Date

interface INotificationsApi {
    /**
     * Returns the user's notifications sent since [since].
     */
    suspend fun getNotifications(since: Date): Array<Notification>

    /**
     * Marks a notification as read and returns the raw answer.
     */
    suspend fun readNotification(notificationId: String): ByteArray
}
