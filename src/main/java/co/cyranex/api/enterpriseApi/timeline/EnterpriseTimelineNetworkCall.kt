/*
 * Builds a GET request to the timeline path for a window around the current time at one
 * coordinate. The init block reads the clock once and derives the start time, end time and sample
 * count from the minute offsets. It appends these, the coordinate, the unit system's API name and
 * a fixed list of weather fields to the inherited abilities.
 */
package co.cyranex.api.enterpriseApi.timeline

import co.cyranex.api.enterpriseApi.BaseEnterpriseApiV2Call
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.addMinutes
import co.cyranex.core.extensions.subtractMinutes
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

internal class EnterpriseTimelineNetworkCall(
    coordinate: Coordinate,
    minutesBefore: Int,
    minutesAfter: Int,
    unitSystem: UnitSystem
) : BaseEnterpriseApiV2Call() {

    init {
        // Reading the clock once keeps both ends of the window relative to the same instant. For
        // example, 30 minutes before and 90 after give a 120-minute window with samples set to
        // 120.
        val now = SystemDate.now()
        abilities.addAll(
            listOf(
                HttpMethodAbility.get,
                PathAbility("/v2/timeline"),
                ParameterAbility("start_time", now.subtractMinutes(minutesBefore)),
                ParameterAbility("end_time", now.addMinutes(minutesAfter)),
                ParameterAbility("samples", minutesBefore + minutesAfter),
                ParameterAbility("lat", coordinate.latitude),
                ParameterAbility("lon", coordinate.longitude),
                ParameterAbility("unit_system", unitSystem.getApiName())
            ) + getFieldsParameters()
        )
    }

    private fun getFieldsParameters(): Array<INetworkCallAbility> =
        fields.map { ParameterAbility("fields", it.apiName) }
            .toTypedArray()

    private companion object {
        // A fixed set of twelve data types, each sent as its own fields parameter, in this order.
        val fields = listOf(
            WeatherDataType.Temperature,
            WeatherDataType.Precipitation,
            WeatherDataType.PrecipitationType,
            WeatherDataType.Clouds,
            WeatherDataType.Wind,
            WeatherDataType.FeelsLike,
            WeatherDataType.WindDirection,
            WeatherDataType.Humidity,
            WeatherDataType.WindGust,
            WeatherDataType.Pressure,
            WeatherDataType.Visibility,
            WeatherDataType.Dewpoint
        )
    }
}
