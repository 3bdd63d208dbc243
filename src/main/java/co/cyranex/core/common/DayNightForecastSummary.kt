/*
 * Pairs a day and a night ForecastSummary over the same measurement type T.
 */
package co.cyranex.core.common

import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements

class DayNightForecastSummary<T : IHasWeatherMeasurements>(
    val dayForecastSummary: ForecastSummary<T>,
    val nightForecastSummary: ForecastSummary<T>
)
