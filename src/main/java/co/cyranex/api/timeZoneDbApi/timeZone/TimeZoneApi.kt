/*
 * Looks up a coordinate's time zone by running TimeZoneCall through the plain execute, decoding
 * into HYPTimeZone.
 */
package co.cyranex.api.timeZoneDbApi.timeZone

import co.cyranex.core.common.Coordinate
import co.cyranex.core.date.HYPTimeZone
import co.cyranex.network.INetworkCallExecutor

class TimeZoneApi(private val networkCallExecutor: INetworkCallExecutor) : ITimeZoneApi {

    override suspend fun getTimeZone(coordinate: Coordinate): HYPTimeZone =
        networkCallExecutor.execute(HYPTimeZone::class.java, TimeZoneCall(coordinate))
}
