package co.cyranex.core.date

import java.util.Date
import java.util.TimeZone

object SystemDate {

    /**
     * Captured once, when the object is first used; later default changes, including during time
     * travel, never affect it.
     */
    val osTimeZone: TimeZone = TimeZone.getDefault()

    /**
     * Function returning the date given by SystemDate.now()
     */
    private var dateFunction: () -> Date = { Date() }

    /**
     * Every read goes through dateFunction so that timeTravelTo can substitute it.
     */
    fun now(): Date {
        return dateFunction()
    }

    /**
     * Time travel to the given date for the scope of the given action closure
     * @param newDateFunction function returning the time travel date
     * @param timezone optional time zone ID, either of the form GMT(+|-)hh:mm or a region name
     * @param action a closure to be executed while it is in the context of this date
     */
    fun timeTravelTo(newDateFunction: () -> Date, timezone: String? = null, action: () -> Unit) {
        val previousTimezone = TimeZone.getDefault()
        // A null timezone leaves the default unchanged, but it is still reset afterwards; an
        // unknown ID resolves to GMT.
        if (timezone != null) TimeZone.setDefault(TimeZone.getTimeZone(timezone))
        val previousDateFunction = dateFunction
        dateFunction = newDateFunction
        try {
            action()
        } finally {
            // Restores state in reverse order, so nested travels unwind back to the outer state.
            dateFunction = previousDateFunction
            TimeZone.setDefault(previousTimezone)
        }
    }

    /**
     * Changes only timezone for the scope of the given action closure
     * @param timezone time zone ID, either of the form GMT(+|-)hh:mm or a region name
     * @param action a closure to be executed while it is in the context of this timezone
     */
    fun timezoneTravelTo(timezone: String, action: () -> Unit) {
        val timeZoneBeforeTravellingToDate = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(timezone))
        try {
            action()
        } finally {
            TimeZone.setDefault(timeZoneBeforeTravellingToDate)
        }
    }

    const val MINUTES_IN_HOUR = 60
    const val HOURS_IN_DAY = 24
}
