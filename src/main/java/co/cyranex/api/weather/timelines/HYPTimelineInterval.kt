/*
 * Converts one timeline interval, a start time plus its sampled values, into the HYPTimelinePoint
 * model. toHYPTimelinePoint reads each field of HYPTimelineValues and attaches a unit to every
 * numeric value. That unit is either the metric unit for the value's weather data type or a fixed
 * percent, degrees or unknown unit. Non-numeric values are wrapped in HYPResponseValue, and the
 * precipitation type is derived from the intensity rather than passed straight through.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import java.util.Date

/**
 * Each call to toHYPTimelinePoint builds a new point from these two properties, and no derived
 * state is kept.
 */
public class HYPTimelineInterval(public val values: HYPTimelineValues,
                                 public val startTime: Date) {
    public fun toHYPTimelinePoint(): HYPTimelinePoint {
        // The reported precipitation type only counts when some precipitation is falling. A null
        // intensity counts as 0.0, so an intensity of 0.0 or null yields PrecipitationType.None
        // whatever type was reported, while 0.3 keeps the reported type.
        val precipitationTypeResponseValue = if((values.precipitationIntensity ?: 0.0) > 0) {
            // The reported type is wrapped as it is, even when it is null.
            HYPResponseValue(values.precipitationType)
        } else {
            HYPResponseValue(PrecipitationType.None)
        }
        // The unit system is fixed to Metric throughout this conversion. If unitFor has no unit
        // for the data type, let is skipped and the measurement is null without
        // tryGetHYPMeasurement being called.
        val temperatureMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Temperature)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.temperature, it)
        }
        val precipitationIntensityMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Precipitation)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.precipitationIntensity, it)
        }
        // Cloud cover, humidity and precipitation probability use a fixed percent unit, so they do
        // not depend on the metric unit lookup.
        val cloudCoverMeasuredVal = HYPMeasurement.tryGetHYPMeasurement(values.cloudCover, WeatherUnits.Percent)
        val windSpeedMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Wind)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.windSpeed, it)
        }
        // Wind direction is always tagged in degrees.
        val windDirectionMeasuredVal = HYPMeasurement.tryGetHYPMeasurement(values.windDirection, WeatherUnits.Degrees)
        val temperatureApparentMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.FeelsLike)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.temperatureApparent, it)
        }
        val humidityMeasuredVal = HYPMeasurement.tryGetHYPMeasurement(values.humidity, WeatherUnits.Percent)
        val windGustMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.WindGust)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.windGust, it)
        }
        val pressureSeaLevelMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Pressure)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.pressureSeaLevel, it)
        }
        val dewPointMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Dewpoint)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.dewPoint, it)
        }
        val visibilityMeasuredVal = UnitSystem.Metric.unitFor(WeatherDataType.Visibility)?.let {
            HYPMeasurement.tryGetHYPMeasurement(values.visibility, it)
        }
        // The EPA index is tagged with WeatherUnits.Unknown instead of a looked-up unit.
        val epaIndexMeasuredVal = HYPMeasurement.tryGetHYPMeasurement(values.epaIndex, WeatherUnits.Unknown)
        val startTimeResponseValue = HYPResponseValue(startTime)
        val precipitationProbabilityMeasuredVal = HYPMeasurement.tryGetHYPMeasurement(values.precipitationProbability, WeatherUnits.Percent)
        // The weather code is wrapped even when it is null.
        val weatherCodeResponseValue = HYPResponseValue(values.weatherCode)
        // Arguments are positional, so their order must match the HYPTimelinePoint constructor.
        // The two null slots between the start time and the precipitation probability are never
        // filled by this conversion.
        return HYPTimelinePoint(temperatureMeasuredVal,
                precipitationIntensityMeasuredVal,
                precipitationTypeResponseValue,
                cloudCoverMeasuredVal,
                windSpeedMeasuredVal,
                windDirectionMeasuredVal,
                temperatureApparentMeasuredVal,
                humidityMeasuredVal,
                windGustMeasuredVal,
                pressureSeaLevelMeasuredVal,
                dewPointMeasuredVal,
                visibilityMeasuredVal,
                epaIndexMeasuredVal,
                startTimeResponseValue,
                null,
                null,
                precipitationProbabilityMeasuredVal,
                weatherCodeResponseValue)
    }
}
