/*
 * Describes place search. A text query yields observable autocomplete predictions, and a place id
 * yields observable place details, each wrapped in stateful loading, success or error data.
 */
package co.cyranex.hypercast.services.locations.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.cyranex.statefulLiveData.core.StatefulData

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

interface IPlacesSearchRepository {
    fun performQuery(query: String): LiveData<StatefulData<List<AutocompletePrediction>>>
    fun getPlaceById(placeId: String): MutableLiveData<StatefulData<Place>>
}
