/*
 * Checks that a timeline's hours are grouped into one day starting at 06:00, that a complete day
 * is told apart from one with a gap, and that the grouped hours give separate day and night
 * summaries, each with a weather code and a temperature range. The timeline is built with
 * timelinePoint under UTC, and each assertion follows a known value through hoursOfDay,
 * hasAllHoursInDay and getDayNightForecastSummaries.
 */
package co.cyranex.core

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.common.getDayNightForecastSummaries
import co.cyranex.core.common.hasAllHoursInDay
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.date.SystemDate
import co.cyranex.core.models.enterpriseApi.hoursOfDay
import co.cyranex.core.models.privateApi.timeline.HYPTimeline
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ForecastSummaryTest {

    @Test
    fun summarizesTheDayAndTheNightOfADay() = SystemDate.timezoneTravelTo("UTC") {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // This is midnight of the first day, and point n sits n hours after it, so point 30 is
        // 06:00 of the second day.
        val start = format.parse("2021-06-01 00:00").time
        // Two days of hourly points: day hours are warm and clear with rain at 14:00, night hours
        // are cold and cloudy.
        val timeline = HYPTimeline(Array(48) { hour ->
            val hourOfDay = hour % 24
            // Hours 6 to 17 are day hours, and their temperature is 10 plus the hour, running from
            // 16 at 06:00 to 27 at 17:00. Night hours get 2 plus the hour modulo 3, which is 2, 3
            // or 4.
            val isDay = hourOfDay in 6..17
            timelinePoint(
                java.util.Date(start + hour * 3_600_000L),
                temperatureCelsius = if (isDay) 10.0 + hourOfDay else 2.0 + hourOfDay % 3,
                precipitation = if (hourOfDay == 14) HYPMeasurement(3.0, WeatherUnits.MillimeterPerHour) else null,
                precipitationType = if (hourOfDay == 14) PrecipitationType.Rain else null,
                cloudsPercent = if (isDay) 5.0 else 90.0
            )
        })

        val hours = timeline.hoursOfDay(format.parse("2021-06-01 09:30"))
        assertEquals(24, hours.size)
        // A time of 09:30 selects the 24 hours that start at 06:00 of that date.
        assertEquals(format.parse("2021-06-01 06:00"), hours.first().observationTime.value)
        assertTrue(hours.hasAllHoursInDay())
        // Dropping index 3, the 09:00 point, leaves a gap that the check must catch.
        assertFalse(hours.filterIndexed { index, _ -> index != 3 }.hasAllHoursInDay())

        val summary = hours.getDayNightForecastSummaries()!!
        // The single rainy hour at 14:00 sets the whole day's code, even though the other day
        // hours are clear.
        assertEquals(WeatherCode.Rain, summary.dayForecastSummary.weatherCode)
        assertEquals(WeatherCode.Cloudy, summary.nightForecastSummary.weatherCode)
        val dayTemperature = summary.dayForecastSummary.getMinMaxByType(WeatherDataType.Temperature)!!
        assertEquals(16.0, dayTemperature.minHYPMeasurement.amount, 0.0)
        assertEquals(27.0, dayTemperature.maxHYPMeasurement.amount, 0.0)
        val nightTemperature = summary.nightForecastSummary.getMinMaxByType(WeatherDataType.Temperature)!!
        assertEquals(2.0, nightTemperature.minHYPMeasurement.amount, 0.0)
        assertEquals(4.0, nightTemperature.maxHYPMeasurement.amount, 0.0)

        // Without night hours there is no day/night summary.
        assertNull(hours.filter { it.hourOfDay in 6..17 }.getDayNightForecastSummaries())
    }
}
