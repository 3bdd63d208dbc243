/*
 * Suspending contract for fetching a coordinate's timeline and its daily timeline, implemented by
 * TimelinesWeatherApi.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.core.common.Coordinate

public interface ITimelinesWeatherApi {
    public suspend fun getTimeline(coordinate: Coordinate): TimelinesResponse;

    public suspend fun getDailyTimeline(coordinate: Coordinate): DailyTimelinesResponse
}
