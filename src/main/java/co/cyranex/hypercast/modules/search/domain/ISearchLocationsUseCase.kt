/*
 * Declares the search operations the UI uses: text queries yield autocomplete predictions, and a
 * chosen prediction resolves to full place details, both as stateful observable data.
 */
package co.cyranex.hypercast.modules.search.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

interface ISearchLocationsUseCase {
    fun searchLocationPredictions(query: String): LiveData<StatefulData<List<AutocompletePrediction>>>
    fun getPlaceForPrediction(locationPrediction: AutocompletePrediction): MutableLiveData<StatefulData<Place>>
}
