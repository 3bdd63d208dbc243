/*
 * Looks up the HYPTimeZone of a coordinate in one suspending call.
 */
package co.cyranex.api.timeZoneDbApi.timeZone

import co.cyranex.core.common.Coordinate
import co.cyranex.core.date.HYPTimeZone

interface ITimeZoneApi {
    suspend fun getTimeZone(coordinate: Coordinate): HYPTimeZone
}
