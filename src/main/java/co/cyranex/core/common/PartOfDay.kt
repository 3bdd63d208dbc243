/*
 * Splits the 24 hours into four six-hour parts and uses them to sort hourly samples into day and
 * night lists.
 */
package co.cyranex.core.common

import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements

enum class PartOfDay constructor(val hoursRange: IntRange) {
    Morning(IntRange(6, 11)),
    Afternoon(IntRange(12, 17)),
    Evening(IntRange(18, 23)),
    Night(IntRange(0, 5));

    fun isDay(): Boolean {
        return this == Morning || this == Afternoon
    }

    companion object {
        /**
         * Hours outside 0 to 23, such as 24 or -1, match no range and fall back to Morning; for
         * example, 14 gives Afternoon.
         */
        fun getPartOfDayForHour(hourOfTheDay: Int): PartOfDay {
            for (partOfDay in values()) {
                if (partOfDay.hoursRange.contains(hourOfTheDay)) {
                    return partOfDay
                }
            }
            return Morning
        }

        /**
         * Only Morning and Afternoon count as day, so hours 6 to 17 go to the day list and hours 0
         * to 5 and 18 to 23 go to night. Each list keeps input order. An out-of-range hour lands
         * in day through the Morning fallback.
         */
        fun <T : IHasWeatherMeasurements> filterByDayNight(distinctHourlyPointsByDate: List<T>): DayNightPoints<T> {
            val daySamples = mutableListOf<T>()
            val nightSamples = mutableListOf<T>()
            for (sample in distinctHourlyPointsByDate) {
                when (getPartOfDayForHour(sample.hourOfDay).isDay()) {
                    true ->  daySamples.add(sample)
                    else ->  nightSamples.add(sample)
                }
            }
            return DayNightPoints(daySamples, nightSamples)
        }
    }

}
