/*
 * Fetches one page of locations through LocationsNetworkCall. Unlike the other api classes here,
 * it calls executeForInternalBackendResponse and returns the whole InternalBackendResponse rather
 * than only the payload.
 */
package co.cyranex.api.internalBackendApi.locations

import co.cyranex.api.internalBackendApi.InternalBackendResponse
import co.cyranex.api.internalBackendApi.executeForInternalBackendResponse
import co.cyranex.network.INetworkCallExecutor

class LocationsApi(private val networkCallExecutor: INetworkCallExecutor) : ILocationsApi {
    /**
     * Keeps the envelope's metadata, which carries the total number of locations.
     */
    override suspend fun getLocations(limit: Int, offset: Int): InternalBackendResponse<LocationsResponse> =
        networkCallExecutor.executeForInternalBackendResponse(LocationsResponse::class.java, LocationsNetworkCall(limit, offset))
}
