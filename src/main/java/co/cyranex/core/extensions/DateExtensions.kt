@file:JvmName("DateExtensions")

package co.cyranex.core.extensions

import co.cyranex.core.date.SystemDate
import com.google.gson.internal.bind.util.ISO8601Utils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * ISO-8601 in UTC, e.g. "2021-05-04T10:15:00Z".
 */
fun Date.toISO(): String = ISO8601Utils.format(this)

fun Date.addMinutes(minutes: Int): Date = Date(time + TimeUnit.MINUTES.toMillis(minutes.toLong()))

fun Date.subtractMinutes(minutes: Int): Date = addMinutes(-minutes)

fun Date.addHours(hours: Int): Date = Date(time + TimeUnit.HOURS.toMillis(hours.toLong()))

fun Date.subtractHours(hours: Int): Date = addHours(-hours)

fun Date.addHour(): Date = addHours(1)

/**
 * Calendar days in the default time zone, so a day across a daylight-saving change keeps the
 * time of day.
 */
fun Date.addDays(days: Int): Date = Calendar.getInstance().apply {
    time = this@addDays
    add(Calendar.DAY_OF_MONTH, days)
}.time

fun Date.subtractDays(days: Int): Date = addDays(-days)

/**
 * The hour of the day (0-23) in the default time zone.
 */
val Date.hour: Int
    get() = Calendar.getInstance().apply { time = this@hour }.get(Calendar.HOUR_OF_DAY)

/**
 * Whether [date]'s time of day comes after [otherDate]'s time of day, whatever their days.
 */
fun isAfterTime(date: Date, otherDate: Date): Boolean = date.millisOfDay() > otherDate.millisOfDay()

/**
 * Rounds down to a multiple of [minutes] within the hour, dropping seconds: 14:37:12 by 15 gives
 * 14:30:00.
 */
fun Date.roundDownToMinutes(minutes: Int): Date = Calendar.getInstance().apply {
    time = this@roundDownToMinutes
    set(Calendar.MINUTE, get(Calendar.MINUTE) / minutes * minutes)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * Whole minutes from [otherDate] to this date; negative when this date is earlier.
 */
fun Date.minutesIntervalSince(otherDate: Date): Long = TimeUnit.MILLISECONDS.toMinutes(time - otherDate.time)

fun Date.minutesIntervalSinceNow(): Long = minutesIntervalSince(SystemDate.now())

fun Date.differenceSinceOtherInSeconds(otherDate: Date): Long = TimeUnit.MILLISECONDS.toSeconds(time - otherDate.time)

/**
 * Same calendar day in the default time zone.
 */
fun Date.equalsByDate(otherDate: Date?): Boolean =
    otherDate != null && convertToDateOnly() == otherDate.convertToDateOnly()

fun Date.equalsWithoutSeconds(otherDate: Date): Boolean =
    convertToDateAndHourMinuteOnly() == otherDate.convertToDateAndHourMinuteOnly()

/**
 * Midnight of the same day in the default time zone.
 */
fun Date.convertToDateOnly(): Date = Calendar.getInstance().apply {
    time = this@convertToDateOnly
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * The same date and time with seconds and milliseconds dropped.
 */
fun Date.convertToDateAndHourMinuteOnly(): Date = Calendar.getInstance().apply {
    time = this@convertToDateAndHourMinuteOnly
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * 2001-01-01 00:00:00 UTC, the reference date of Apple time stamps.
 */
val appleTimeReference: Calendar
    get() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear()
        set(2001, Calendar.JANUARY, 1, 0, 0, 0)
    }

private fun Date.millisOfDay(): Long = Calendar.getInstance().let {
    it.time = this
    TimeUnit.HOURS.toMillis(it.get(Calendar.HOUR_OF_DAY).toLong()) +
            TimeUnit.MINUTES.toMillis(it.get(Calendar.MINUTE).toLong()) +
            TimeUnit.SECONDS.toMillis(it.get(Calendar.SECOND).toLong()) +
            it.get(Calendar.MILLISECOND)
}
