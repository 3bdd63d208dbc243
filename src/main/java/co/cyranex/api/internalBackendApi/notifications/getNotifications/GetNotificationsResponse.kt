/*
 * Gson fills the notifications array from the payload's notifications key.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName

class GetNotificationsResponse(
    @SerializedName("notifications")
    val notifications: Array<Notification>
)
