/*
 * Formats dates as fixed-pattern strings with English names, whatever the device locale. Each
 * formatter is a single shared instance, and a time zone set on it stays until the next call. For
 * that reason every function sets the zone again before formatting, using either the device
 * default or the zone passed in.
 */
package co.cyranex.hypercast.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val DATE_FORMAT_HH_mm = "HH:mm"
const val DATE_FORMAT_M_d_YY = "M/d/YY"
const val DATE_FORMAT_HH_mm_AM_PM = "HH:mm a"
private val baseLocale = Locale.ENGLISH

private val dayAndMonthFormat = SimpleDateFormat("EEEE, MMM d", baseLocale)
private val dateFormatHHmm = SimpleDateFormat("HH:mm", baseLocale)
private val dateFormatHHmmAMPM = SimpleDateFormat("HH:mm a", baseLocale)
private val dateFormatMdYY = SimpleDateFormat("M/d/yy", baseLocale)
private val dateFormatHour = SimpleDateFormat("h", baseLocale)
private val dateFormatAMPM = SimpleDateFormat("a", baseLocale)
private val dateFormatEEE = SimpleDateFormat("EEE", baseLocale)
private val dateFormatMMMM_d = SimpleDateFormat("MMMM d", baseLocale)
private val dateFormatEEEE = SimpleDateFormat("EEEE", baseLocale)
private val dateFormatHourAndMinutesAMPM = SimpleDateFormat("h:mm a", baseLocale)
private val dateFormatdd = SimpleDateFormat("dd", baseLocale)

/**
 * Gives, for example, "Monday, Jan 5", always with English day and month names.
 */
fun Date.toDayAndDateFormat() = dayAndMonthFormat.apply { timeZone = TimeZone.getDefault() }
    .run {
        format(this@toDayAndDateFormat)
    }

fun Date.convertToTimeFormat() = dateFormatHHmm.apply { timeZone = TimeZone.getDefault() }
    .run {
        format(this@convertToTimeFormat)
    }

/**
 * With the default zone, 13:05 formats as "13:05 PM", because HH is the 24-hour clock.
 */
fun Date.convertToTimeAMPMFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    dateFormatHHmmAMPM.apply { this.timeZone = timeZone }.run {
        format(this@convertToTimeAMPMFormat)
    }

fun Date.convertToDateFormat(timeZone: TimeZone = TimeZone.getDefault()) =
    dateFormatMdYY.apply { this.timeZone = timeZone }.run {
        format(this@convertToDateFormat)
    }

fun Date.convertToShortDayOfWeek() =
    dateFormatEEE.apply { timeZone = TimeZone.getDefault() }.run{
        format(this@convertToShortDayOfWeek)
    }

fun Date.convertToDayInMonth() =
    dateFormatdd.apply { timeZone = TimeZone.getDefault() }.run {
        format(this@convertToDayInMonth)
    }

fun Date.convertToMonthNameAndDayOfMonth() =
    dateFormatMMMM_d.apply { timeZone = TimeZone.getDefault() }.run {
        format(this@convertToMonthNameAndDayOfMonth)
    }

/**
 * For 13:05 the "h" pattern gives "1" and convertToAMPM gives "PM", so the two calls can build a
 * split hour label.
 */
@JvmOverloads
fun Date.convertToHour(
    timeZone: TimeZone = TimeZone.getDefault()
) = dateFormatHour.apply { this.timeZone = timeZone }.run {
    format(this@convertToHour)
}

@JvmOverloads
fun Date.convertToAMPM(
    timeZone: TimeZone = TimeZone.getDefault()
) = dateFormatAMPM.apply { this.timeZone = timeZone }.run {
    format(this@convertToAMPM)
}

fun Date.convertToDayName() =
    dateFormatEEEE.apply { timeZone = TimeZone.getDefault() }.run {
        format(this@convertToDayName)
    }

@JvmOverloads
fun Date.convertToHourAndMinutesAMPM(timeZone: TimeZone = TimeZone.getDefault()) =
    dateFormatHourAndMinutesAMPM.apply { this.timeZone = timeZone }.run {
        format(this@convertToHourAndMinutesAMPM)
    }
