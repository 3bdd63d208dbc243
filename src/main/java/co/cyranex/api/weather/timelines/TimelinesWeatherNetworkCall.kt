/*
 * Describes the POST request for a coordinate's timelines. The init block fills the inherited
 * abilities list with the method, the path, the location, the minutely and hourly timesteps, a
 * time window around the current instant, and the requested field names. The two step strings are
 * public constants; the window lengths are private.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.api.weather.BaseWeatherNetworkCall
import co.cyranex.core.common.Coordinate
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.addHours
import co.cyranex.core.extensions.subtractHours
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Timestep strings sent in the timesteps parameter; the request lists MINUTELY_STEP before
 * HOURLY_STEP.
 */
public const val HOURLY_STEP: String = "1h"

public const val MINUTELY_STEP: String = "1m"

/**
 * The window starts six hours before now and ends 108 hours after it. Called at 12:00, it spans
 * 06:00 to 00:00 five days later, 114 hours in total.
 */
private const val NUMBER_OF_HISTORICAL_HOURS: Int = 6

private const val NUMBER_OF_FUTURE_HOURS: Int = 108

/**
 * Everything is set in the constructor, so a call object is tied to the instant it was created.
 * Reusing an object later sends a window that has not moved.
 */
internal class TimelinesWeatherNetworkCall(coordinate: Coordinate,
                                         weatherBasePath: String) : BaseWeatherNetworkCall(weatherBasePath) {
    init {
        // Both ends of the requested time range are taken from the same instant
        val now = SystemDate.now()
        // The location parameter is latitude then longitude joined by a comma. Both timesteps go
        // in one request.
        abilities.addAll(listOf(HttpMethodAbility.post,
                PathAbility("/v4/timelines"),
                ParameterAbility("location", "${coordinate.latitude},${coordinate.longitude}"),
                ParameterAbility("timesteps", listOf(MINUTELY_STEP, HOURLY_STEP)),
                ParameterAbility("startTime", now.subtractHours(NUMBER_OF_HISTORICAL_HOURS)),
                ParameterAbility("endTime", now.addHours(NUMBER_OF_FUTURE_HOURS)),
                ParameterAbility("fields", fields)))
    }

    private companion object {
        /**
         * Each name here matches a property of HYPTimelineValues, which holds the values of each
         * returned interval.
         */
        val fields = listOf("temperature",
                "precipitationIntensity",
                "precipitationProbability",
                "precipitationType",
                "temperatureApparent",
                "cloudCover",
                "windSpeed",
                "windGust",
                "windDirection",
                "humidity",
                "temperatureApparent",
                "visibility",
                "epaIndex",
                "dewPoint",
                "pressureSeaLevel",
                "weatherCode")
    }
}
