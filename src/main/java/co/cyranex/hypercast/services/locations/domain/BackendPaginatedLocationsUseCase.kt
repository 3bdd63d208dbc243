/*
 * Passes the caller's coroutine scope unchanged to the injected repository, which fetches every
 * paginated backend location, and returns that repository's list as it is.
 */
package co.cyranex.hypercast.services.locations.domain

import co.cyranex.api.internalBackendApi.locations.HypercastLocation

import kotlinx.coroutines.CoroutineScope

class BackendPaginatedLocationsUseCase(
    private val backendPaginatedLocationsRepository: IBackendPaginatedLocationsRepository
) : IBackendPaginatedLocationsUseCase {

    override suspend fun getAllPaginatedLocations(scope: CoroutineScope): List<HypercastLocation> {
        return backendPaginatedLocationsRepository.getAllPaginatedLocations(scope)
    }
}
