/*
 * Loads every location from a paged API. It fetches the first page sequentially to learn the total
 * count, then launches all remaining pages at once in the caller's scope and waits for them
 * together. Pages are appended in launch order, which is offset order. Each page holds up to 500
 * items.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.api.internalBackendApi.InternalBackendResponse
import co.cyranex.api.internalBackendApi.locations.HypercastLocation
import co.cyranex.api.internalBackendApi.locations.ILocationsApi
import co.cyranex.api.internalBackendApi.locations.LocationsResponse
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.debug
import co.cyranex.core.logger.error
import co.cyranex.hypercast.services.locations.domain.IBackendPaginatedLocationsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private const val LIMIT = 500
private const val STARTING_OFFSET = 0
private const val TAG = "BackendPaginatedLocationsRepository"

class BackendPaginatedLocationsRepository(
    private val locationsApi: ILocationsApi
) : IBackendPaginatedLocationsRepository {

    override suspend fun getAllPaginatedLocations(scope: CoroutineScope): List<HypercastLocation> {
        // First fetch with synchronous behavior - in order to know the total number of locations available
        val initialResult = locationsApi.getLocations(LIMIT, STARTING_OFFSET)
        val allPaginatedLocations = initialResult.data.locations.toMutableList()

        // Without a total count, return the already fetched data
        val totalLocationsCount = initialResult.metadata?.totalItems
            ?: return allPaginatedLocations

        LoggerFactory.get.debug(TAG, "Total locations: $totalLocationsCount")

        // Starts after the items actually returned, not after LIMIT, so a short first page moves
        // the next offset back accordingly.
        var offset = STARTING_OFFSET + allPaginatedLocations.size
        val locationFetchJobs = mutableListOf<Deferred<InternalBackendResponse<LocationsResponse>>>()

        // Calculate the number of remaining fetches to be performed
        var numberOfFetchesToPerform = getNumberOfFetchesToPerform(totalLocationsCount - offset)

        // Initiates ALL fetches SIMULTANEOUSLY - and only after they've completed fetching, aggregate results to the main list
        repeat(numberOfFetchesToPerform) {
            locationFetchJobs.add(fetchAsync(scope, offset))
            offset += LIMIT
        }

        // awaitAll returns results in the list's order, so pages keep their offset order
        // regardless of which finishes first.
        locationFetchJobs.awaitAll().forEach {
            allPaginatedLocations.addAll(it.data.locations)
        }

        return allPaginatedLocations
    }

    private fun fetchAsync(
        scope: CoroutineScope,
        offset: Int
    ): Deferred<InternalBackendResponse<LocationsResponse>> {
        // Each page runs as its own child of the given scope, with a handler that logs failures
        // with that page's offset.
        return scope.async(createFetchErrorHandler(offset)) {
            locationsApi.getLocations(LIMIT, offset)
        }
    }

    private fun getNumberOfFetchesToPerform(remainingNumberOfLocationsToFetch: Int): Int {
        // Rounds up: 734 / 500 gives 1, and the non-zero remainder 234 adds 1, giving 2; 0
        // remaining gives 0 fetches.
        var numberOfExtraFetches = remainingNumberOfLocationsToFetch / LIMIT
        // Add 1 for the remainder division producing a non zero value
        if (remainingNumberOfLocationsToFetch % LIMIT != 0) {
            numberOfExtraFetches++
        }
        LoggerFactory.get.debug(TAG, "Number of extra location fetches to perform: $numberOfExtraFetches")
        return numberOfExtraFetches
    }

    private fun createFetchErrorHandler(offset: Int) =
        ConcurrentEventHandler(
            exceptionHandler = { _, throwable ->
                LoggerFactory.get.error(
                    "BackendPaginatedLocationsRepository",
                    "Failed to fetch locations for offset [$offset] - $throwable"
                )
            }
        )
}
