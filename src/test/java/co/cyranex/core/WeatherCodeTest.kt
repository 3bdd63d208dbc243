/*
 * Checks how a timeline point's weather code is chosen. Precipitation type and amount come first,
 * then cloud cover, and a served code takes precedence over both. Also checks that the day or
 * night image follows the point's time against sunrise and sunset. Points are built with
 * timelinePoint, with no time wherever time plays no part.
 */
package co.cyranex.core

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.date.SystemDate
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Test

class WeatherCodeTest {

    @Test
    fun choosesTheCodeFromPrecipitationTypeAndAmount() {
        // 12 mm/hr of rain is expected to count as heavy rain.
        val heavyRain = timelinePoint(null, precipitation = HYPMeasurement(12.0, WeatherUnits.MillimeterPerHour),
            precipitationType = PrecipitationType.Rain, cloudsPercent = 100.0)
        assertEquals(WeatherCode.RainHeavy, heavyRain.weatherCode)
        // The same amount in an imperial user's units keeps its code.
        assertEquals(WeatherCode.RainHeavy, heavyRain.getForUnitSystem(UnitSystem.Imperial).weatherCode)
        // The static helper, given the converted point, must agree with the property.
        assertEquals(WeatherCode.RainHeavy, WeatherCode.getWeatherCodeForTimelinePoint(heavyRain.getForUnitSystem(UnitSystem.Imperial)))

        val snow = timelinePoint(null, precipitation = HYPMeasurement(1.5, WeatherUnits.MillimeterPerHour),
            precipitationType = PrecipitationType.Snow)
        assertEquals(WeatherCode.Snow, snow.weatherCode)
    }

    @Test
    fun fallsBackToCloudCoverAndPrefersTheServedCode() {
        assertEquals(WeatherCode.Cloudy, timelinePoint(null, cloudsPercent = 80.0).weatherCode)
        // A precipitation type with no amount gives no rain code. With 30% cloud the code falls
        // back to mostly clear, while 80% gives cloudy.
        assertEquals(WeatherCode.ClearMostly, timelinePoint(null, precipitationType = PrecipitationType.Rain, cloudsPercent = 30.0).weatherCode)
        // A point with no data at all falls back to clear.
        assertEquals(WeatherCode.Clear, timelinePoint(null).weatherCode)
        assertEquals(WeatherCode.Fog, timelinePoint(null, cloudsPercent = 80.0, weatherCode = WeatherCode.Fog).weatherCode)
    }

    @Test
    fun showsTheNightImageOutsideDaylight() {
        SystemDate.timezoneTravelTo("UTC") {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Sunrise and sunset of the day before: only the time of day counts.
            val sunrise = format.parse("2021-06-01 05:30")
            val sunset = format.parse("2021-06-01 20:10")
            fun imageAt(time: String) =
                timelinePoint(format.parse(time), cloudsPercent = 0.0, sunrise = sunrise, sunset = sunset).weatherCodeImage

            // Noon falls between 05:30 and 20:10. 22:00 is after sunset and 04:00 is before
            // sunrise, so both get the night image.
            assertEquals(WeatherCode.Clear.image, imageAt("2021-06-02 12:00"))
            assertEquals(WeatherCode.Clear.nightTimeImage, imageAt("2021-06-02 22:00"))
            assertEquals(WeatherCode.Clear.nightTimeImage, imageAt("2021-06-02 04:00"))
        }
    }
}
