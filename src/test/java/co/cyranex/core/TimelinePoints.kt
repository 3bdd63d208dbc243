package co.cyranex.core

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import java.util.Date

/**
 * Builds a timeline point with the fields that the weather code and the summaries read.
 */
fun timelinePoint(
    time: Date?,
    temperatureCelsius: Double? = null,
    precipitation: HYPMeasurement? = null,
    precipitationType: PrecipitationType? = null,
    cloudsPercent: Double? = null,
    sunrise: Date? = null,
    sunset: Date? = null,
    weatherCode: WeatherCode? = null
) = HYPTimelinePoint(
    temperatureCelsius?.let { HYPMeasurement(it, WeatherUnits.Celsius) },
    precipitation,
    precipitationType?.let { HYPResponseValue(it) },
    cloudsPercent?.let { HYPMeasurement(it, WeatherUnits.Percent) },
    null, null, null, null, null, null, null, null, null,
    HYPResponseValue(time),
    sunrise?.let { HYPResponseValue(it) },
    sunset?.let { HYPResponseValue(it) },
    null,
    weatherCode?.let { HYPResponseValue(it) }
)
