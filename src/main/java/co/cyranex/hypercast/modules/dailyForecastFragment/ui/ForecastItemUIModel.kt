/*
 * Works out the display values for one forecast day from a location, a date and a daily forecast
 * point: day labels, weather icon, weather text and its colour. The init block first reads the
 * point's weather code. Then determineWeatherCodeString may prefix the text and change its colour,
 * so that call must come after the displayName assignment. Min and max readings are not stored;
 * generateMeasurementString formats them on demand for each WeatherDataType.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment.ui

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.DayNightForecastSummary
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.extensions.convertToDayInMonth
import co.cyranex.hypercast.utils.extensions.convertToMonthNameAndDayOfMonth
import co.cyranex.hypercast.utils.extensions.convertToShortDayOfWeek
import java.util.Date
import kotlin.math.roundToInt

/**
 * dayNightSummary only decides hasHourlyData and is not kept.
 */
class ForecastItemUIModel(
    val location: HYPLocation,
    val observationDate: Date,
    private val dailyForecastPoint: HYPDailyForecastPoint,
    dayNightSummary: DayNightForecastSummary<HYPTimelinePoint>?
) {
    val locationName = location.name
    val coordinate: Coordinate = location.coordinate
    val shortDay = observationDate.convertToShortDayOfWeek()
    val dayInMonth = observationDate.convertToDayInMonth()
    val weatherCodeImage: Int
    var weatherCodeString: String = ""
        private set
    var weatherCodeStringColorResource: Int = 0
        private set
    val hasHourlyData = dayNightSummary != null

    init {
        // A null code value, or one that is not a WeatherCode, leaves the image at 0 and the text
        // empty.
        val weatherCode = dailyForecastPoint.weatherCode.value as? WeatherCode
        weatherCodeImage = weatherCode?.image ?: 0
        weatherCodeString = weatherCode?.displayName ?: ""
        // The default colour, replaced only when a precipitation prefix is added.
        weatherCodeStringColorResource = R.color.silver_chalice
        determineWeatherCodeString(dailyForecastPoint)
    }

    /**
     * Recomputed from observationDate on each read, so models with equal dates give equal tags.
     */
    val tag: String
        get() = observationDate.convertToMonthNameAndDayOfMonth()

    fun generateMeasurementString(isMax: Boolean, weatherDataType: WeatherDataType): String {
        // Returns an empty string when the point has no min/max pair for the requested type.
        val minMaxMeasurements = dailyForecastPoint.getMinMaxMeasurements(weatherDataType) ?: return ""
        val measurement = if (isMax) minMaxMeasurements.maxHYPMeasurement else minMaxMeasurements.minHYPMeasurement

        return HYPMeasurementFormatter.format(measurement, HYPMeasurementFormatter.ShowUnitType.ALTERNATE)
    }

    // Prefixes the weather code text with the rounded precipitation probability when it is above zero
    private fun determineWeatherCodeString(dailyForecastPoint: HYPDailyForecastPoint) {
        val precipitationProbability = dailyForecastPoint.precipitationProbability
        // Example: an amount of 34.6, with units shown as "%" and the name "Rain", gives "35%
        // Rain" in blue. An amount of 0.4 rounds to 0, so the plain text and default colour stay.
        if (precipitationProbability != null && precipitationProbability.amount.roundToInt() > 0) {
            weatherCodeString = precipitationProbability.amount.roundToInt().toString() +
                    precipitationProbability.units.displayName +
                    " " + weatherCodeString
            weatherCodeStringColorResource = R.color.blue_ribbon
        }
    }
}
