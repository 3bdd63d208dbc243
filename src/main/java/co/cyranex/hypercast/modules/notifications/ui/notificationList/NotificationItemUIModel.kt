/*
 * Holds the display values for one notification list row, including the severity color as a
 * resource id and the read flag that drives its styling.
 */
package co.cyranex.hypercast.modules.notifications.ui.notificationList

import androidx.annotation.ColorRes
import java.util.Date

data class NotificationItemUIModel(
    val notificationId: String,
    val title: String,
    val locationName: String,
    val expectedTime: String,
    val receivedTime: Date,
    val read: Boolean,
    @ColorRes val insightSeverityColor: Int,
)
