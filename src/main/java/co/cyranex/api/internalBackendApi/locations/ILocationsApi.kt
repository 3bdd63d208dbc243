package co.cyranex.api.internalBackendApi.locations

import co.cyranex.api.internalBackendApi.InternalBackendResponse

interface ILocationsApi {
    /**
     * Returns up to [limit] locations from [offset] on, with the total count in the metadata.
     */
    suspend fun getLocations(limit: Int, offset: Int): InternalBackendResponse<LocationsResponse>
}
