/*
 * Immutable holder for the values of one timeline interval as received, with one nullable field
 * per requested weather quantity plus the precipitation type and weather code. HYPTimelineInterval
 * reads these fields to build a HYPTimelinePoint, where the numeric ones gain units.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.weatherCode.WeatherCode

/**
 * Every field is nullable. A null precipitationIntensity is treated as zero when the precipitation
 * type is chosen.
 */
public class HYPTimelineValues(public val temperature: Double?,
                               public val temperatureApparent: Double?,
                               public val dewPoint: Double?,
                               public val windSpeed: Double?,
                               public val windGust: Double?,
                               public val pressureSeaLevel: Double?,
                               public val precipitationIntensity: Double?,
                               public val precipitationType: PrecipitationType?,
                               public val precipitationProbability: Double?,
                               public val visibility: Double?,
                               public val humidity: Double?,
                               public val windDirection: Double?,
                               public val cloudCover: Double?,
                               public val epaIndex: Double?,
                               public val weatherCode: WeatherCode?)
