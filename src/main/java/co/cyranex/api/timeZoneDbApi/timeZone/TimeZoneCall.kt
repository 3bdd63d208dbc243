/*
 * Builds a TimeZoneDB position lookup: a GET to /v2.1/get-time-zone with by=position and the
 * coordinate's lat and lng.
 */
package co.cyranex.api.timeZoneDbApi.timeZone

import co.cyranex.api.timeZoneDbApi.BaseTimeZoneDbApiCall
import co.cyranex.core.common.Coordinate
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

class TimeZoneCall(coordinate: Coordinate) : BaseTimeZoneDbApiCall() {

    init {
        // Base class fields initialize first, so these land after scheme, host, key and format.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v2.1/get-time-zone"),
                ParameterAbility("by", "position"),
                ParameterAbility("lat", coordinate.latitude),
                ParameterAbility("lng", coordinate.longitude)
            )
        )
    }
}
