/*
 * Holds day and night lists; isDayOrNightEmpty is true when either is empty.
 */
package co.cyranex.core.common

class DayNightPoints<T>(val day: List<T>, val night: List<T>) {
    fun isDayOrNightEmpty() = day.isEmpty() || night.isEmpty()
}
