/*
 * Bundles an asset's forecast data: a main timeline, daily points, an hourly timeline and the
 * nearest airport, which may be null.
 */
package co.cyranex.hypercast.services.locations.domain

import co.cyranex.api.internalBackendApi.aviation.HYPAirport
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimeline

class WeatherData(
    val timeline: HYPTimeline,
    val daily: Array<HYPDailyForecastPoint>,
    val hourly: HYPTimeline,
    val nearestAirport: HYPAirport?
)
