/*
 * Alert details of a notification as parsed by Gson: expected time, location, insight and
 * severity, alert kind and fired conditions.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * priorNoticeMinutes is the only nullable field, and it arrives as a String rather than a number.
 */
data class NotificationMetadata(
    @SerializedName("expectedTime")
    val expectedTime: Date,
    @SerializedName("locationId")
    val locationId: String,
    @SerializedName("insightName")
    val insightName: String,
    @SerializedName("insightSeverity")
    val insightSeverity: InsightSeverity,
    @SerializedName("priorNoticeMinutes")
    val priorNoticeMinutes: String?,
    @SerializedName("type")
    val type: AlertType,
    @SerializedName("triggeredConditions")
    val triggeredConditions: List<TriggeredCondition>,
    @SerializedName("creatorId")
    val creatorId: String
)
