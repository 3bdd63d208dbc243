/*
 * Condenses a non-empty list of forecast points into a single weather code plus the lowest and
 * highest measurement per weather data type, all in one pass made by the constructor.
 */
package co.cyranex.core.common

import co.cyranex.core.common.exceptions.ForecastSummaryException
import co.cyranex.core.common.exceptions.ForecastSummaryExceptionType
import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import co.cyranex.core.common.weatherCode.WeatherCode

class ForecastSummary<T : IHasWeatherMeasurements>(points: List<T>)
{
    var weatherCode: WeatherCode? = null
        private set

    private val minMaxMap = mutableMapOf<WeatherDataType, MinMaxHYPMeasurements>()

    init {
        // Without points there is no code or extreme to report.
        if (points.isEmpty()) throw ForecastSummaryException(ForecastSummaryExceptionType.EmptyForecastPoints)

        points.forEach { point ->
            updateWeatherCode(point.weatherCode)
            updateMinMaxValues(point)
        }
    }

    fun getMinMaxByType(weatherDataType: WeatherDataType): MinMaxHYPMeasurements? = minMaxMap[weatherDataType]

    private fun updateWeatherCode(pointWeatherCode: WeatherCode)
    {
        // The lowest index in orderedPriority wins; on a tie the earlier point's code stays.
        val pointWeatherCodeOrderedPriority = WeatherCode.orderedPriority.indexOf(pointWeatherCode)
        if (weatherCode == null || pointWeatherCodeOrderedPriority < WeatherCode.orderedPriority.indexOf(weatherCode))
            weatherCode = pointWeatherCode
    }

    private fun updateMinMaxValues(point: T)
    {
        // Types a point has no measurement for are skipped, so getMinMaxByType returns null for
        // any type that no point measured. The first measurement seeds both ends, and later ones
        // replace an end only when strictly beyond it.
        WeatherDataType.values().forEach { weatherDataType ->
            point.measurementForType(weatherDataType)?.let { hypMeasurement ->
                if (minMaxMap[weatherDataType] == null) minMaxMap[weatherDataType] = MinMaxHYPMeasurements(hypMeasurement, hypMeasurement)
                else {
                    if (minMaxMap[weatherDataType]!!.minHYPMeasurement.compareTo(hypMeasurement) > 0)
                        minMaxMap[weatherDataType]!!.minHYPMeasurement = hypMeasurement
                    if (minMaxMap[weatherDataType]!!.maxHYPMeasurement.compareTo(hypMeasurement) < 0)
                        minMaxMap[weatherDataType]!!.maxHYPMeasurement = hypMeasurement
                }
            }
        }
    }
}
