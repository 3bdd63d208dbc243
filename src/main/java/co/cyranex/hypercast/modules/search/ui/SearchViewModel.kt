/*
 * Feeds a search screen one list of grouped sections that combines saved locations and hubs with
 * place autocomplete predictions. Each query clears the tracked prediction request and starts a
 * new one only for queries of at least three characters. It then rebuilds the local sections from
 * the user's saved locations. Local sections and prediction results sit in separate live data,
 * which the locations mediator merges whenever either changes, with predictions placed first. Only
 * the newest prediction request may publish, so late answers for older queries are dropped.
 */
package co.cyranex.hypercast.modules.search.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import co.cyranex.core.statefulLiveDataUtils.getSuccessData
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.search.domain.ISearchLocationsUseCase
import co.cyranex.hypercast.modules.search.ui.adapter.HeaderItem
import co.cyranex.hypercast.modules.search.ui.adapter.PlacePredictionSearchableItem
import co.cyranex.hypercast.modules.search.ui.adapter.PredeterminedCurrentLocationSearchableItem
import co.cyranex.hypercast.modules.search.ui.adapter.SearchableMapAssetItem
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationUseCase
import co.cyranex.hypercast.services.locations.domain.HubsManager
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.observeOnce
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putValue
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.xwray.groupie.Section

/**
 * Queries shorter than this skip the prediction request and publish an empty prediction list
 * instead, while local filtering still runs for any length.
 */
private const val MINIMUM_QUERY_LENGTH = 3

internal class SearchViewModel(
    userDataUseCase: IUserDataUseCase,
    private val selectedAssetUseCase: ISelectedAssetUseCase,
    private val deviceLocationUseCase: IDeviceLocationUseCase,
    private val searchLocationsUseCase: ISearchLocationsUseCase
) : ViewModel() {
    private val mutableFilteredUserData: MutableLiveData<List<Section>> = MutableLiveData()
    private val placesPredictionsSearchResults: MutableLiveData<StatefulData<List<AutocompletePrediction>>> =
        MutableLiveData()
    /**
     * Holds the newest prediction request, compared by reference in the once-observer so that
     * earlier requests answering late are ignored; it is cleared at the start of every search.
     */
    private var lastPredictionStatefulLiveData: LiveData<StatefulData<List<AutocompletePrediction>>>? =
        null

    val userSavedLocations = userDataUseCase.userSavedLocations
    private val currentLocationMapItem = PredeterminedCurrentLocationSearchableItem()
    val deviceLocation = deviceLocationUseCase.deviceLocation

    /**
     * Recomputes whenever either source changes, reading the other source's current value, which
     * is null until that source is first set; mergeLocationResults treats null as empty.
     */
    val locations: MediatorLiveData<StatefulData<List<Section>>> = MediatorLiveData<StatefulData<List<Section>>>().apply {
        addSource(mutableFilteredUserData) {
            mergeLocationResults(it, placesPredictionsSearchResults.value)
        }
        addSource(placesPredictionsSearchResults) {
            mergeLocationResults(mutableFilteredUserData.value, it)
        }
    }

    fun setNewSelectedLocation(selectedLocation: ISelectableMapAsset) {
        selectedAssetUseCase.setSelectedAsset(selectedLocation)
    }


    fun searchLocations(queryString: String) {
        // Cleared first so that a short query also invalidates a request still in flight, whose
        // late result then fails the identity check. Example: "par" starts a request, then "pa"
        // clears it, so the results for "par" never show.
        lastPredictionStatefulLiveData = null
        if (queryString.length >= MINIMUM_QUERY_LENGTH) {
            searchLocationsUseCase.searchLocationPredictions(queryString)
                .also { queryStatefulLiveData ->
                    lastPredictionStatefulLiveData = queryStatefulLiveData
                    queryStatefulLiveData.observeOnce(Observer {
                        // Only publish results of the most recent query
                        if (lastPredictionStatefulLiveData == queryStatefulLiveData) {
                            placesPredictionsSearchResults.putValue(it)
                        }
                    })
                }
        } else {
            // An empty success replaces any earlier predictions, so the merged list drops the
            // previous results instead of keeping them.
            placesPredictionsSearchResults.putData(listOf())
        }
        // Runs after prediction handling for every query, including empty and short ones.
        filterLocations(queryString)
    }

    fun refreshDeviceLocation() {
        deviceLocationUseCase.refreshDeviceLocation()
    }

    fun setDeviceLocationLoading(showProgress: Boolean) {
        currentLocationMapItem.setProgressBar(showProgress)
    }

    fun getPlaceForPrediction(selectedPrediction: AutocompletePrediction): MutableLiveData<StatefulData<Place>> =
        searchLocationsUseCase.getPlaceForPrediction(selectedPrediction)

    /**
     * Builds the merged state. Loading keeps the current local sections so the list stays visible
     * while predictions load. Any other non-Success state, including null, yields Success with
     * local sections only. Example: two local sections plus three predictions give three sections,
     * with the results header first.
     */
    private fun mergeLocationResults(
        filteredUserDataSections: List<Section>?,
        autocompleteResults: StatefulData<List<AutocompletePrediction>>?,
    ) {
        val sectionList: MutableList<Section> = mutableListOf()
        if (!filteredUserDataSections.isNullOrEmpty()) {
            sectionList.addAll(filteredUserDataSections)
        }

        val result = when (val results = autocompleteResults) {
            is StatefulData.Success -> {
                if (!results.data.isNullOrEmpty()) {
                    sectionList.apply {
                        // Inserted at index 0 so predictions appear above saved locations and
                        // hubs.
                        add(
                            0, Section(
                                HeaderItem(R.string.search_results),
                                results.data.map { PlacePredictionSearchableItem(it) }
                            )
                        )
                    }
                }
                StatefulData.Success(sectionList.toList())
            }
            is StatefulData.Loading -> {
                StatefulData.Loading(sectionList.toList())
            }
            else -> {
                StatefulData.Success(sectionList.toList())
            }
        }
        locations.putValue(result)
    }

    private fun filterLocations(queryString: String) {
        // Does nothing when saved locations hold no success data, leaving the previous local
        // sections in place.
        userSavedLocations.getSuccessData()?.apply {
            // An empty query shows the full grouped list with the current-location item, and any
            // other text switches to a single filtered section.
            if (queryString.isEmpty()) buildLocationList(this) else filterLocationList(
                this,
                queryString
            )
        }
    }

    private fun filterLocationList(
        notNullUserSavedLocations: List<ISearchableMapAsset>,
        queryString: String,
    ) {
        val sectionList: MutableList<Section> = mutableListOf()

        // Case-insensitive substring match over saved locations and hubs together, where assets
        // with a null name never match. Example: "ber" matches a hub named "Berlin Hub".
        val filteredUserDataItemList =
            (notNullUserSavedLocations + HubsManager.hubAssetList).filter {
                it.location.name?.contains(queryString, ignoreCase = true) == true
            }
        if (filteredUserDataItemList.isNotEmpty()) sectionList.add(
            Section(
                HeaderItem(R.string.saved_locations_and_hubs),
                filteredUserDataItemList.map {
                    SearchableMapAssetItem(it)
                }
            )
        )
        // An empty list is still assigned and reaches the mediator, so local sections are cleared
        // when nothing matches.
        mutableFilteredUserData.value = sectionList.toList()
    }

    private fun buildLocationList(notNullUserSavedLocations: List<ISearchableMapAsset>) {
        val sectionList: MutableList<Section> = mutableListOf()

        // The current-location section always comes first in the unfiltered list, even when there
        // are no saved locations or hubs.
        sectionList.add(
            Section(
                HeaderItem(R.string.my_location),
                listOf(currentLocationMapItem)
            )
        )
        if (notNullUserSavedLocations.isNotEmpty()) {
            sectionList.add(
                Section(
                    HeaderItem(R.string.organization_locations),
                    notNullUserSavedLocations.map {
                        SearchableMapAssetItem(it)
                    }
                ))
        }

        if (HubsManager.hubAssetList.isNotEmpty()) {
            sectionList.add(
                Section(
                    HeaderItem(R.string.hubs),
                    (HubsManager.hubAssetList).map {
                        SearchableMapAssetItem(it)
                    }
                ))
        }

        mutableFilteredUserData.value = sectionList.toList()
    }
}
