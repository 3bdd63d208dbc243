/*
 * Sets up a POST to "/v4/timelines" for one coordinate. It asks for daily ("1d") values of a fixed
 * field list, ending 14 days after the moment the call is built. Most of these fields come as
 * min/max pairs with the same names that `HYPDailyTimelineInterval` reads from its values. The
 * request's start is left to the server, since only "endTime" is sent.
 */
package co.cyranex.api.weather.timelines

import co.cyranex.api.weather.BaseWeatherNetworkCall
import co.cyranex.core.common.Coordinate
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.addDays
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Internal, so other code in this module can match the timestep label against this value.
 */
internal const val DAILY_STEP = "1d"
private const val NUMBER_OF_FUTURE_DAYS = 14

internal class DailyTimelineWeatherNetworkCall(coordinate: Coordinate, weatherBasePath: String) : BaseWeatherNetworkCall(weatherBasePath) {
    private companion object {
        val fields = listOf(
            "weatherCode",
            "precipitationProbability",
            "sunriseTime",
            "sunsetTime",
            "temperatureMin",
            "temperatureMax",
            "precipitationIntensityMin",
            "precipitationIntensityMax",
            "temperatureApparentMin",
            "temperatureApparentMax",
            "humidityMin",
            "humidityMax",
            "windSpeedMin",
            "windSpeedMax",
            "visibilityMin",
            "visibilityMax",
            "pressureSeaLevelMin",
            "pressureSeaLevelMax"
        )
    }

    init {
        // Taken when the object is built, not when it is executed. A call built now but run later
        // still ends 14 days after it was built.
        val startDate = SystemDate.now()

        // The location is sent as "latitude,longitude", for example "32.1,34.8". Timesteps and
        // fields are passed as lists for the parameter to encode.
        abilities.addAll(listOf(
            HttpMethodAbility.post,
            PathAbility("/v4/timelines"),
            ParameterAbility("location", "${coordinate.latitude},${coordinate.longitude}"),
            ParameterAbility("timesteps", listOf(DAILY_STEP)),
            ParameterAbility("endTime", startDate.addDays(NUMBER_OF_FUTURE_DAYS)),
            ParameterAbility("fields", fields),
        ))
    }
}
