/*
 * Read state of a notification, parsed by Gson from "unread" or "read".
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName

enum class NotificationStatus {
    @SerializedName("unread")
    Unread,
    @SerializedName("read")
    Read
}
