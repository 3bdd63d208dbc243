/*
 * Resets a calendar, in place, to the exact start of a chosen hour.
 */
package co.cyranex.core.extensions

import java.util.Calendar

fun Calendar.atHour(hour: Int): Calendar = apply {
  set(Calendar.HOUR_OF_DAY, hour)
  set(Calendar.MINUTE, 0)
  set(Calendar.SECOND, 0)
  set(Calendar.MILLISECOND, 0)
}
