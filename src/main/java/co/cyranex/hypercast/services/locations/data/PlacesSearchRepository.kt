/*
 * Wraps the Google Places SDK to turn a text query into geocode autocomplete predictions and a
 * place ID into a place with ID, name, address and coordinates, each delivered through a new
 * LiveData of StatefulData. The constructor initializes the SDK at most once per process and
 * creates the client before any request can run. Each kind of request keeps its own cancellation
 * token source, and starting a new request of that kind cancels the previous one, so only the
 * latest query or fetch stays live.
 */
package co.cyranex.hypercast.services.locations.data

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.cyranex.hypercast.R
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.locations.domain.IPlacesSearchRepository
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

class PlacesSearchRepository(contextProvider: IAppContextProvider) :
    IPlacesSearchRepository {

    init {
        lazyInitPlaces(contextProvider)
        initWithContext(contextProvider.appContext)
    }

    /**
     * Place object details to get
     */
    private val placeFetchFields = listOf(
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.ADDRESS,
        Place.Field.LAT_LNG
    )

    /**
     * Assigned by initWithContext during construction, so it is ready before performQuery or
     * getPlaceById can be called.
     */
    private lateinit var placesClient: PlacesClient

    override fun performQuery(
        query: String
    ): LiveData<StatefulData<List<AutocompletePrediction>>> {
        val liveData = MutableLiveData<StatefulData<List<AutocompletePrediction>>>()
        liveData.putLoading()
        // Must run before createPredictionsRequest, which reads the current token source; in the
        // reverse order the new request would carry the token that was just cancelled.
        cancelAndResetLastPredictionTask()
        placesClient.findAutocompletePredictions(createPredictionsRequest(query))
            .addOnSuccessListener { liveData.putData(it.autocompletePredictions) }
            .addOnFailureListener {
                liveData.putError(it)
            }
        return liveData
    }

    override fun getPlaceById(
        placeId: String
    ): MutableLiveData<StatefulData<Place>> {
        // Cancels any earlier fetch before the request is built, for the same reason as in
        // performQuery; unlike performQuery, the returned LiveData holds no value until the fetch
        // succeeds or fails.
        cancelAndResetLastPlaceFetchTask()
        val liveData = MutableLiveData<StatefulData<Place>>()
        placesClient.fetchPlace(createPlaceFetchRequest(placeId))
            .addOnSuccessListener { liveData.putData(it.place) }
            .addOnFailureListener { liveData.putError(it) }
        return liveData
    }

    private fun lazyInitPlaces(contextProvider: IAppContextProvider) {
        // Initialization is skipped when the SDK is already set up, so constructing several
        // repositories does not initialize Places again.
        if (!Places.isInitialized()) {
            Places
                .initialize(
                    contextProvider.appContext,
                    contextProvider.appContext.getString(R.string.google_api_key)
                )
        }
    }

    private fun initWithContext(context: Context) {
        placesClient = Places.createClient(context)
    }

    private var predictionsCancellationTokenSource = CancellationTokenSource()

    private fun cancelAndResetLastPredictionTask() {
        predictionsCancellationTokenSource.cancel()
        predictionsCancellationTokenSource = CancellationTokenSource()
    }

    /**
     * TypeFilter.GEOCODE limits predictions to geocoding results such as addresses and regions,
     * not businesses.
     */
    private fun createPredictionsRequest(query: String) = FindAutocompletePredictionsRequest
        .builder()
        .setCancellationToken(predictionsCancellationTokenSource.token)
        .setTypeFilter(TypeFilter.GEOCODE)
        .setQuery(query)
        .build()

    private var placeFetchCancellationTokenSource = CancellationTokenSource()

    private fun cancelAndResetLastPlaceFetchTask() {
        placeFetchCancellationTokenSource.cancel()
        placeFetchCancellationTokenSource = CancellationTokenSource()
    }

    /**
     * Only the fields listed in placeFetchFields are requested, so other Place getters return null
     * on the fetched place.
     */
    private fun createPlaceFetchRequest(placeId: String) =
        FetchPlaceRequest.builder(placeId, placeFetchFields)
            .setCancellationToken(placeFetchCancellationTokenSource.token)
            .build()
}
