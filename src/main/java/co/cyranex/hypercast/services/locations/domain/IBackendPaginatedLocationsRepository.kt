/*
 * Describes a source that returns all paginated backend locations, using the given coroutine scope
 * for its work.
 */
package co.cyranex.hypercast.services.locations.domain

import co.cyranex.api.internalBackendApi.locations.HypercastLocation

import kotlinx.coroutines.CoroutineScope

interface IBackendPaginatedLocationsRepository {
    suspend fun getAllPaginatedLocations(scope: CoroutineScope): List<HypercastLocation>
}
