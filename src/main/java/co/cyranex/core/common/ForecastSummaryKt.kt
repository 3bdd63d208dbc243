/*
 * Summarizes hourly points per part of day or as a day/night pair, and checks whether a list
 * covers 24 consecutive hours.
 */
@file:JvmName("ForecastSummaryKt")

package co.cyranex.core.common

import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import co.cyranex.core.extensions.addHour

fun <T : IHasWeatherMeasurements> List<T>.getPartOfDayForecastSummaries(): Map<PartOfDay, ForecastSummary<T>>
{
    return this
        .groupBy { point -> PartOfDay.getPartOfDayForHour(point.hourOfDay) }
        .mapValues { ForecastSummary(it.value) }
        .toSortedMap()
}

fun <T : IHasWeatherMeasurements> List<T>.getDayNightForecastSummaries(): DayNightForecastSummary<T>?
{
    val day = PartOfDay.filterByDayNight(this)
    return when
    {
        // Returns null when either half has no points, because ForecastSummary rejects an empty
        // list.
        day.isDayOrNightEmpty() -> null
        else -> DayNightForecastSummary(dayForecastSummary = ForecastSummary(day.day),
            nightForecastSummary = ForecastSummary(day.night))
    }
}

// True when the list holds 24 points, each one hour after the previous one.
fun <T : IHasWeatherMeasurements> List<T>.hasAllHoursInDay(): Boolean
{
    // This also ensures reduce never sees an empty list.
    if (this.count() != 24) return false
    // reduce only walks neighbouring pairs; the inner return exits the whole function at the first
    // gap.
    this.reduce { previousDayHour, dayHour ->
        if (previousDayHour.observationTime.value?.addHour() != dayHour.observationTime.value) return false
        dayHour
    }
    return true
}
