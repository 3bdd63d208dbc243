/*
 * Shows a location search screen whose results come from the view model and whose picks go back to
 * it. Typed text goes through a ThresholdExecutor to `viewModel.searchLocations`. The resulting
 * `StatefulData<List<Section>>` is loaded into a Groupie adapter, and taps are routed by item
 * type. A tapped place prediction is resolved into a map asset, and the current-location item
 * starts a device-location request that may ask for the location permission through Dexter. Any
 * chosen location is stored, reported to Mixpanel and the fragment pops itself. The view model is
 * created in `onCreate` before the view exists, and the adapter is attached before the observers
 * start.
 */
package co.cyranex.hypercast.modules.search.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import co.cyranex.core.extensions.hideKeyboard
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.core.thresholdExecutor.ThresholdExecutor
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.CyraNexFragment
import co.cyranex.hypercast.modules.search.di.ISearchInjectable
import co.cyranex.hypercast.modules.search.ui.adapter.PlacePredictionSearchableItem
import co.cyranex.hypercast.modules.search.ui.adapter.PredeterminedCurrentLocationSearchableItem
import co.cyranex.hypercast.modules.search.ui.adapter.SearchableMapAssetItem
import co.cyranex.hypercast.services.analytics.AnalyticsParameter
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.devicelocation.DeviceLocationPermissionDeniedException
import co.cyranex.hypercast.services.devicelocation.DeviceLocationRequestTimeoutException
import co.cyranex.hypercast.services.devicelocation.DeviceLocationUnavailableException
import co.cyranex.hypercast.utils.extensions.observeOnce
import co.cyranex.hypercast.utils.extensions.toPointMapAsset
import co.cyranex.hypercast.utils.navigation.NavigationUtils
import co.cyranex.hypercast.utils.navigation.navigate
import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section

import kotlinx.android.synthetic.main.fragment_search.*

class SearchFragment : CyraNexFragment(), ISearchInjectable, PermissionListener {

    private val injector = createInjector()
    // Read when `initViewModel` builds the view model, so it must be resolvable by `onCreate`.
    private val searchViewModelFactory by injector.inject<ISearchViewModelFactory>()

    private lateinit var viewModel: SearchViewModel
    private var searchAdapter =
        GroupAdapter<GroupieViewHolder>()
    // Set when a device-location Loading state is seen and cleared on an error, so only a Success
    // that follows a request selects a location.
    private var didRequestForLocation = false

    // Receives the trimmed query from `onQueryTextChange`, and a null query is searched as an
    // empty string.
    private val searchQueryChangedThresholdExecutor =
        ThresholdExecutor<String> { query -> viewModel.searchLocations(query ?: "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(co.cyranex.hypercast.R.layout.fragment_search, container, false)
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setListeners()
        observeData()
    }

    override fun onStop() {
        super.onStop()
        // Closes the soft keyboard opened by the search field once the screen is no longer
        // visible.
        hideKeyboard()
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        refreshDeviceLocation()
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest?,
        token: PermissionToken?
    ) {
        // Continues the system permission prompt without showing a rationale to the user first.
        token?.continuePermissionRequest()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        // A denied permission ends with the same toast and loading reset as any other location
        // failure.
        handleDeviceLocationError()
    }

    // Stores the location, reports it, then leaves the screen, so every successful pick closes the
    // search.
    private fun selectNewLocation(selectedLocation: ISelectableMapAsset) {
        viewModel.setNewSelectedLocation(selectedLocation)
        reportMixPanelLocationSelected(selectedLocation)
        popThisFragment()
    }

    private fun reportMixPanelLocationSelected(selectedLocation: ISelectableMapAsset) {
        val params = mapOf(
            AnalyticsParameter("location_name") to selectedLocation.location.name,
            AnalyticsParameter("longitude") to selectedLocation.location.coordinate.longitude,
            AnalyticsParameter("latitude") to selectedLocation.location.coordinate.latitude
        )
        // A current-location pick is reported as its own event, and every other asset kind is
        // reported as a saved-location search.
        when (selectedLocation) {
            is CurrentLocationMapAsset -> report(
                MixpanelReporter.currentLocationSelected,
                params
            )
            else -> report(MixpanelReporter.savedLocationSearched, params)
        }
    }

    private fun initViewModel() {
        // The provider is scoped to this fragment, so the same view model instance is kept across
        // configuration changes.
        viewModel = ViewModelProviders.of(this, searchViewModelFactory as ViewModelProvider.Factory)[SearchViewModel::class.java]
    }

    private fun setListeners() {
        searchFragment_close.setOnClickListener { popThisFragment() }
        setSearchEditTextListener()
        searchAdapter.setOnItemClickListener { item, _ ->
            onSearchItemClick(item)
        }
    }

    private fun setSearchEditTextListener() {
        searchFragment_textField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting triggers nothing extra; searches are driven only by text changes.
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null becomes an empty string and whitespace is trimmed, so "  Paris " is handed
                // on as "Paris".
                searchQueryChangedThresholdExecutor.executeWithData(newText.orEmpty().trim())
                return true
            }
        })
    }

    private fun onSearchItemClick(item: Item<*>) {
        when (item) {
            is PredeterminedCurrentLocationSearchableItem -> {
                // Skips a second request while one is already loading.
                if (!item.isDeviceLocationLoading()) {
                    refreshDeviceLocation()
                }
            }
            is PlacePredictionSearchableItem -> getPlaceForPrediction(item.autocompletePrediction)
            is SearchableMapAssetItem -> selectNewLocation(item.searchableAsset as ISelectableMapAsset)
        }
    }

    private fun refreshDeviceLocation() {
        viewModel.refreshDeviceLocation()
    }

    private fun getPlaceForPrediction(selectedLocation: AutocompletePrediction) {
        val liveData = viewModel.getPlaceForPrediction(selectedLocation)
        // Only a Success result leads to a selection; loading and error states of this lookup are
        // ignored here.
        liveData.observeOnce(viewLifecycleOwner, Observer { result ->
            if (result is StatefulData.Success) {
                // If the place cannot be turned into a point asset, nothing is selected and the
                // screen stays open.
                result.data.toPointMapAsset()?.let { selectNewLocation(it) }
            }
        })
    }

    private fun handleLocationRequestError(throwable: Throwable) {
        // Reset first so a later Success without a new Loading state does not select a location.
        didRequestForLocation = false
        // Timeouts and unknown errors share the generic toast, and only a missing permission leads
        // to a prompt.
        when (throwable) {
            is DeviceLocationPermissionDeniedException -> showLocationPermissionRequest()
            is DeviceLocationUnavailableException -> handleDeviceLocationUnavailableError()
            is DeviceLocationRequestTimeoutException -> handleDeviceLocationError()
            else -> handleDeviceLocationError()
        }
    }

    private fun showLocationPermissionRequest() {
        // The result comes back through this fragment's `onPermissionGranted` or
        // `onPermissionDenied`, and a grant starts a new location refresh.
        Dexter.withActivity(activity)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(this)
            .check()
    }

    private fun handleDeviceLocationUnavailableError() {
        Toast.makeText(context, R.string.Location_unavailable, Toast.LENGTH_LONG).show()
        // Clears the loading flag set when the Loading state arrived, since no location will
        // follow.
        viewModel.setDeviceLocationLoading(false)
    }

    private fun handleDeviceLocationError() {
        Toast.makeText(
            context,
            R.string.could_not_find_device_location,
            Toast.LENGTH_LONG
        ).show()
        viewModel.setDeviceLocationLoading(false)
    }

    private fun popThisFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun observeData() {
        viewModel.userSavedLocations.observe(viewLifecycleOwner, Observer {
            // Reruns the search with the field's current text whenever saved locations change,
            // calling the view model directly rather than through the threshold executor.
            viewModel.searchLocations(searchFragment_textField.query.toString())
        })
        viewModel.locations.observe(viewLifecycleOwner, Observer { locations ->
            setAdapterAndLoadingIndicator(locations)
        })
        viewModel.deviceLocation.observe(
            viewLifecycleOwner,
            Observer { deviceLocationResult ->
                when (deviceLocationResult) {
                    is StatefulData.Success -> {
                        // LiveData hands its latest value to a new observer, and this check keeps
                        // a cached location from being selected just because the view was created.
                        if (didRequestForLocation) {
                            selectNewLocation(deviceLocationResult.data)
                        }
                    }
                    is StatefulData.Error -> handleLocationRequestError(deviceLocationResult.throwable)
                    is StatefulData.Loading -> {
                        // Marks that a request is in flight, so the next Success is taken as the
                        // user's pick.
                        didRequestForLocation = true
                        viewModel.setDeviceLocationLoading(true)
                    }
                }
            })
    }

    private fun setAdapterAndLoadingIndicator(locations: StatefulData<List<Section>>) {
        when (locations) {
            is StatefulData.Success -> {
                setAdapter(locations.data)
                setLoadingIndicator(false)
            }
            is StatefulData.Loading -> {
                // Only show the loading data if every element of it is a Section
                setAdapter((locations.loadingData as? List<*>)?.let { loadingData ->
                    loadingData.filterIsInstance<Section>()
                        .takeIf { it.size == loadingData.size }
                })
                setLoadingIndicator(true)
            }
            else -> {
                setAdapter(emptyList())
                setLoadingIndicator(false)
            }
        }
    }

    private fun setLoadingIndicator(isLoading: Boolean) {
        if (isLoading) {
            searchFragment_loadingIndicator.show()
        } else {
            searchFragment_loadingIndicator.hide()
        }
    }

    private fun setAdapter(userDataSections: List<Section>? = null) {
        // Cleared on every call, so a null or empty list leaves the results blank.
        searchAdapter.clear()
        if (!userDataSections.isNullOrEmpty()) {
            searchAdapter.addAll(
                userDataSections
            )
            searchAdapter.notifyDataSetChanged()
        }
        // The layout manager and adapter are attached only once, on the first call from
        // `onViewCreated`, and later calls only swap the adapter's contents.
        if (searchFragment_list.adapter == null) {
            searchFragment_list.layoutManager =
                LinearLayoutManager(
                    searchFragment_list.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            searchFragment_list.adapter = searchAdapter
        }
    }

    companion object {
        /**
         * Navigates to the search destination using the navigation controller of the given
         * fragment, with a slide-in from the right.
         */
        fun open(fragment: Fragment) {
            val navController = NavHostFragment.findNavController(fragment)
            navController.navigate(
                R.id.searchFragment,
                NavigationUtils.slideFromRightNavOptions
            )
        }
    }
}
