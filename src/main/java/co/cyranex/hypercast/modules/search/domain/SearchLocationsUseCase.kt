/*
 * Implements location search by passing both operations straight to the places repository.
 */
package co.cyranex.hypercast.modules.search.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.cyranex.hypercast.services.locations.domain.IPlacesSearchRepository
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class SearchLocationsUseCase(private val placesSearchRepository: IPlacesSearchRepository) : ISearchLocationsUseCase {
    /**
     * The query reaches the repository unchanged, empty strings included.
     */
    override fun searchLocationPredictions(query: String): LiveData<StatefulData<List<AutocompletePrediction>>> =
        placesSearchRepository.performQuery(query)
    /**
     * Only the prediction's place id reaches the repository, and its other fields are dropped.
     */
    override fun getPlaceForPrediction(locationPrediction: AutocompletePrediction): MutableLiveData<StatefulData<Place>> =
        placesSearchRepository.getPlaceById(locationPrediction.placeId)
}
