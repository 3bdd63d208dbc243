/*
 * Describes a domain entry point that returns all paginated backend locations within a
 * caller-supplied coroutine scope.
 */
package co.cyranex.hypercast.services.locations.domain

import co.cyranex.api.internalBackendApi.locations.HypercastLocation

import kotlinx.coroutines.CoroutineScope

interface IBackendPaginatedLocationsUseCase {
    suspend fun getAllPaginatedLocations(scope: CoroutineScope): List<HypercastLocation>
}
