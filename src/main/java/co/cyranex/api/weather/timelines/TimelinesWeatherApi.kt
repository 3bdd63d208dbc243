/*
 * Fetches timeline data for a coordinate from the internal backend. Each method builds a fresh
 * network call object for the coordinate and base path, then hands it to the injected executor
 * together with the class expected back.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.core.common.Coordinate
import co.cyranex.network.INetworkCallExecutor

public class TimelinesWeatherApi(private val networkCallExecutor: INetworkCallExecutor,
                                 private val weatherBasePath: String): ITimelinesWeatherApi {
    override suspend fun getTimeline(coordinate: Coordinate): TimelinesResponse {
        // Requests the combined minutely and hourly timeline. The class argument gives the type
        // the result is returned as.
        return networkCallExecutor.executeForInternalBackend(TimelinesResponse::class.java, TimelinesWeatherNetworkCall(coordinate, weatherBasePath))
    }

    override suspend fun getDailyTimeline(coordinate: Coordinate): DailyTimelinesResponse {
        // The daily variant uses DailyTimelineWeatherNetworkCall with the same base path.
        return networkCallExecutor.executeForInternalBackend(DailyTimelinesResponse::class.java, DailyTimelineWeatherNetworkCall(coordinate, weatherBasePath))
    }
}
