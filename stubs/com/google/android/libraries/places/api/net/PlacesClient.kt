// Stand-in for the Places SDK's PlacesClient: autocomplete and place details answered from the place list in
// stubs/ (PlaceList.kt), completing as play-services Tasks that honour the request's cancellation token.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.places.api.PlaceList
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter

class PlacesClient internal constructor() {

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        complete(request.cancellationToken) {
            val query = request.query.orEmpty().trim()
            val predictions = if (query.isEmpty()) emptyList() else PlaceList.places
                .filter { request.typeFilter == null || it.type == request.typeFilter }
                .mapNotNull { place -> match(place, query) }
                .sortedBy { it.first }
                .take(MAX_PREDICTIONS)
                .map { it.second }
            FindAutocompletePredictionsResponse(predictions)
        }

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> = complete(request.cancellationToken) {
        // An unknown id fails the Task with NoSuchElementException here, whereas the Places SDK
        // fails it with an ApiException whose status is NOT_FOUND.
        val entry = PlaceList.places.firstOrNull { it.id == request.placeId }
            ?: throw NoSuchElementException("NOT_FOUND: no place with id ${request.placeId}")
        val fields = request.placeFields
        FetchPlaceResponse(
            Place(
                id = entry.id.takeIf { Place.Field.ID in fields },
                name = entry.name.takeIf { Place.Field.NAME in fields },
                address = entry.address.takeIf { Place.Field.ADDRESS in fields },
                latLng = LatLng(entry.latitude, entry.longitude).takeIf { Place.Field.LAT_LNG in fields }
            )
        )
    }

    /**
     * A place matches when a word of its name, or else of its address, starts with the query; name
     * matches rank first, then earlier words.
     */
    private fun match(place: PlaceList.Entry, query: String): Pair<Int, AutocompletePrediction>? {
        val nameIndex = wordStart(place.name, query)
        val rank = when {
            nameIndex >= 0 -> nameIndex
            wordStart(place.address, query) >= 0 -> 1000 + wordStart(place.address, query)
            else -> return null
        }
        return rank to AutocompletePrediction(place.id, place.name, maxOf(nameIndex, 0), if (nameIndex >= 0) query.length else 0)
    }

    private fun wordStart(text: String, query: String): Int {
        var index = text.indexOf(query, ignoreCase = true)
        while (index >= 0) {
            if (index == 0 || !text[index - 1].isLetterOrDigit()) return index
            index = text.indexOf(query, index + 1, ignoreCase = true)
        }
        return -1
    }

    /**
     * Computes the answer at once on the calling thread and returns an already finished Task,
     * unlike the Places SDK, which completes its Tasks later after a network request.
     */
    private fun <T> complete(token: CancellationToken?, answer: () -> T): Task<T> {
        val source = if (token != null) TaskCompletionSource<T>(token) else TaskCompletionSource<T>()
        try {
            source.trySetResult(answer())
        } catch (e: Exception) {
            source.trySetException(e)
        }
        return source.task
    }

    private companion object {
        const val MAX_PREDICTIONS = 5
    }
}

