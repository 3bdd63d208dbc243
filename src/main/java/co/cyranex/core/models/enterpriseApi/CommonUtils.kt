/*
 * Selects timeline points inside a clock window, and finds the lowest and highest measurement of
 * one weather type across a list. hoursOfToday and hoursSinceDateAndTime both hand off to
 * hoursOfDay and change only the start hour. getMinMaxByType passes each point through
 * updateMinMaxMeasurementsForPoint into one shared accumulator, then checks that accumulator.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.MinMaxHYPMeasurements
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.hour
import co.cyranex.core.models.privateApi.timeline.HYPTimeline
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import java.util.Calendar
import java.util.Date

/**
 * The window runs from startHour:00:00.000 on the reference day to endHour:59:59.999 on the next
 * day, and both ends are inclusive. With the defaults 6 and 5 that is 06:00 to 05:59:59.999, one
 * full day. Points with no observation time are dropped.
 */
fun HYPTimeline.hoursOfDay(dayReferenceDate: Date, startHour: Int = 6, endHour: Int = 5): List<HYPTimelinePoint> {
    val startTime = Calendar.getInstance().apply {
        time = dayReferenceDate
        set(Calendar.HOUR_OF_DAY, startHour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val endTime = Calendar.getInstance().apply {
        time = dayReferenceDate
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, endHour)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }
    return points.filter {
        it.observationTime.value?.let { observationTime ->
            return@let observationTime >= startTime.time && observationTime <= endTime.time
        } ?: run {
            false
        }
    }
}

fun HYPTimeline.hoursOfToday(): List<HYPTimelinePoint> {
    return hoursSinceDateAndTime(SystemDate.now())
}

/**
 * The window starts at the top of the reference date's hour. A reference whose hour is 14 keeps
 * points from 14:00 through 05:59:59.999 the next morning.
 */
fun HYPTimeline.hoursSinceDateAndTime(dayReferenceDate: Date): List<HYPTimelinePoint> {
    return hoursOfDay(dayReferenceDate, startHour = dayReferenceDate.hour)
}

fun List<IHasWeatherMeasurements>.getMinMaxByType(weatherDataType: WeatherDataType): MinMaxHYPMeasurements? {
    val accumulatedMinMaxMeasurements = NullableMinMaxHYPMeasurements()
    this.forEach { updateMinMaxMeasurementsForPoint(it, weatherDataType, accumulatedMinMaxMeasurements) }
    // The first measurement found sets both ends at once. A null here therefore means no point had
    // a value for the type, which includes an empty list.
    val safeMinPoint = accumulatedMinMaxMeasurements.minHYPMeasurement ?: return null
    val safeMaxPoint = accumulatedMinMaxMeasurements.maxHYPMeasurement ?: return null
    return MinMaxHYPMeasurements(minHYPMeasurement = safeMinPoint, maxHYPMeasurement = safeMaxPoint)
}

private fun updateMinMaxMeasurementsForPoint(hypPoint: IHasWeatherMeasurements, weatherDataType: WeatherDataType, accumulatedMinMaxHYPMeasurements: NullableMinMaxHYPMeasurements) {
    val pointMeasurements = hypPoint.measurementForType(weatherDataType)
    if (pointMeasurements != null) {
        accumulatedMinMaxHYPMeasurements.minHYPMeasurement?.let {
            if (pointMeasurements < it) {
                accumulatedMinMaxHYPMeasurements.minHYPMeasurement = pointMeasurements
            }
        } ?: run {
            accumulatedMinMaxHYPMeasurements.minHYPMeasurement = pointMeasurements
        }
        accumulatedMinMaxHYPMeasurements.maxHYPMeasurement?.let {
            // Min moves only on a strictly smaller value and max only on a strictly larger one, so
            // ties keep the earlier measurement. This return exits the whole function, which skips
            // only the max assignment below.
            if (pointMeasurements <= it) {
                return
            }
        }
        accumulatedMinMaxHYPMeasurements.maxHYPMeasurement = pointMeasurements
    }
}
