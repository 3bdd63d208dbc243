/*
 * Finds the airport nearest a coordinate; the response may be null.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.core.common.Coordinate

interface IGetNearestAirportApi {
    suspend fun getNearestAirport(coordinate: Coordinate): NearestAirportResponse?
}
