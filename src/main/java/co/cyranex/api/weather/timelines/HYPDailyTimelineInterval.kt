/*
 * Maps one daily interval of raw values into a `HYPDailyForecastPoint`. Each measured quantity is
 * paired with the unit that `UnitSystem.Metric` gives for its data type, so the values are read as
 * metric. If Metric has no unit for a type, that whole min/max field is null and its raw values
 * are not read. Precipitation probability and humidity use Percent directly, so they are always
 * built. Humidity is always a min/max pair. The start time becomes the observation time, and
 * sunrise, sunset and weather code are wrapped unchanged in response values.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.enterpriseApi.HYPMinMaxPoint
import java.util.Date

/**
 * The start time marks the day this interval covers and becomes the point's observation time.
 */
class HYPDailyTimelineInterval(val values: HYPDailyTimelineValues, val startTime: Date) {
    fun toHYPDailyForecastPoint(): HYPDailyForecastPoint {
        return HYPDailyForecastPoint(
            observationTime = HYPResponseValue(startTime),
            feelsLike = UnitSystem.Metric.unitFor(WeatherDataType.FeelsLike)?.let {
                // "Feels like" is built from the apparent temperature min and max in the
                // Temperature-like unit that Metric gives for FeelsLike.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.temperatureApparentMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.temperatureApparentMax, it)
                )
            },
            windSpeed = UnitSystem.Metric.unitFor(WeatherDataType.Wind)?.let {
                // Wind uses the windSpeed min and max only. No direction or gust values are
                // carried over.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.windSpeedMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.windSpeedMax, it)
                )
            },
            precipitationProbability = HYPMeasurement.tryGetHYPMeasurement(
                values.precipitationProbability,
                WeatherUnits.Percent
            ),
            pressure = UnitSystem.Metric.unitFor(WeatherDataType.Pressure)?.let {
                // Pressure is filled from the sea-level pressure values.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.pressureSeaLevelMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.pressureSeaLevelMax, it)
                )
            },
            temp = UnitSystem.Metric.unitFor(WeatherDataType.Temperature)?.let {
                // The plain temperature min and max are paired with Metric's Temperature unit.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.temperatureMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.temperatureMax, it)
                )
            },
            precipitation = UnitSystem.Metric.unitFor(WeatherDataType.Precipitation)?.let {
                // Precipitation is filled from the intensity min and max, not from an accumulated
                // amount.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.precipitationIntensityMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.precipitationIntensityMax, it)
                )
            },
            humidity = HYPMinMaxPoint(
                min = HYPMeasurement.tryGetHYPMeasurement(values.humidityMin, WeatherUnits.Percent),
                max = HYPMeasurement.tryGetHYPMeasurement(values.humidityMax, WeatherUnits.Percent)
            ),
            visibility = UnitSystem.Metric.unitFor(WeatherDataType.Visibility)?.let {
                // Visibility min and max use Metric's Visibility unit, like the other measured
                // quantities.
                HYPMinMaxPoint(
                    min = HYPMeasurement.tryGetHYPMeasurement(values.visibilityMin, it),
                    max = HYPMeasurement.tryGetHYPMeasurement(values.visibilityMax, it)
                )
            },
            sunrise = HYPResponseValue(values.sunriseTime),
            sunset = HYPResponseValue(values.sunsetTime),
            weatherCode = HYPResponseValue(values.weatherCode)
        )
    }
}
