/*
 * Builds the display text for a notification alert. The public extension picks a localized string
 * template by alert type and fills it with the expected time, which the private helper formats
 * with the zone's short name and, if asked, the date. A null context returns an empty string
 * before any formatting runs.
 */
package co.cyranex.hypercast.utils.extensions

import android.content.Context
import android.text.format.DateUtils
import co.cyranex.api.internalBackendApi.notifications.getNotifications.AlertType
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationMetadata
import co.cyranex.core.extensions.convertToDateAndHourMinuteOnly
import co.cyranex.hypercast.R
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun NotificationMetadata.getExpectedTimeString(
    notificationTime: Date,
    includeDate: Boolean,
    context: Context?,
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    context ?: return ""

    // The same formatted time goes into every template, so the includeDate and timeZone arguments
    // affect all three alert types.
    val time = expectedTime.convertToNotificationFormat(includeDate, timeZone)
    return when (type) {
        // Both times are cut to hour and minute before the span is computed at minute resolution,
        // so an expected 10:30 against a notification at 10:15:40 counts as 15 minutes ahead. The
        // span is lowercased with the root locale and comes before the time.
        AlertType.Prior ->

            context.getString(
                R.string.notifications_starts,
                DateUtils.getRelativeTimeSpanString(
                    this.expectedTime.convertToDateAndHourMinuteOnly().time,
                    notificationTime.convertToDateAndHourMinuteOnly().time,
                    DateUtils.MINUTE_IN_MILLIS,
                    0
                ).toString().toLowerCase(Locale.ROOT),
                time
            )
        AlertType.Start ->
            context.getString(R.string.notifications_startedat, time)

        AlertType.End ->
            context.getString(R.string.notifications_endedat, time)
    }
}

private fun Date.convertToNotificationFormat(includeDate: Boolean, timeZone: TimeZone): String {
    val time = this.convertToTimeAMPMFormat(timeZone)
    // The short name follows whether daylight saving is in effect at this time in the zone.
    val displayName = timeZone.getDisplayName(timeZone.inDaylightTime(this), TimeZone.SHORT)
    // Without the date the text is just the time and the zone abbreviation, in that order.
    if (!includeDate) {
        return "$time $displayName"
    }
    return "$time $displayName ${this.convertToDateFormat(timeZone)}"
}
