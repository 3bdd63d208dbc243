/*
 * A backend notification parsed by Gson, each field bound to its JSON key, with alert details in
 * metadata.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Notification(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("status")
    val status: NotificationStatus,
    @SerializedName("type")
    val type: String,
    @SerializedName("notificationTime")
    val notificationTime: Date,
    @SerializedName("description")
    val description: String,
    @SerializedName("metadata")
    val metadata: NotificationMetadata
) {
    companion object {
        /**
         * Type string marking alerts; type stays a plain String, so unlisted values still parse.
         */
        const val TYPE_ALERT = "alert"
    }
}
