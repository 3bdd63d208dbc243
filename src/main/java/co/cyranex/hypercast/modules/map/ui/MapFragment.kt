/*
 * Hosts the map screen: it looks up a child map container, builds a MapViewModel through an
 * injected factory, and mirrors that view model's LiveData into the map, the weather parameters
 * panel, the legend, the layers manager and the timeline chart. User actions go back to the view
 * model, which emits a MapFragmentViewState that handleMapFragmentViewState turns into control
 * visibility. Timeline play is a small state machine (STOPPED, PLAYING, PAUSED): tiles are
 * preloaded for the visible area, then a coroutine loop advances the chart index, and each new
 * current point moves the map date. Viewport and layer-load callbacks live in separate listener
 * classes that read and write timelinePlayState and call resetTimelinePlay.
 */
package co.cyranex.hypercast.modules.map.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import co.cyranex.hypercast.R
import co.cyranex.core.common.OverlayType
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.equalsWithoutSeconds
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.invisible
import co.cyranex.core.extensions.isVisible
import co.cyranex.core.extensions.show
import co.cyranex.core.extensions.subtractMinutes
import co.cyranex.core.extensions.unitSystem
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.core.statefulLiveDataUtils.successData
import co.cyranex.core.thresholdExecutor.ThresholdExecutor
import co.cyranex.hypercast.databinding.FragmentMapBinding
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.modules.mainNavigation.ui.NavigationFragment
import co.cyranex.hypercast.modules.map.di.IMapInjectable
import co.cyranex.hypercast.modules.map.ui.layersManagerView.LayersManagerView
import co.cyranex.hypercast.modules.map.ui.legendView.LegendView
import co.cyranex.hypercast.modules.map.ui.timeline.ITimelineViewListener
import co.cyranex.hypercast.modules.map.ui.timeline.PrecipitationTimelineChartEntry
import co.cyranex.hypercast.modules.map.ui.timeline.TimelineView
import co.cyranex.hypercast.modules.map.ui.weatherParametersView.WeatherParametersView
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.MainNavigationToolbarView
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypmap.HYPMapContainerFragment
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.StaticLayerViewModel
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.observeOnce
import co.cyranex.statefulLiveData.core.observeSuccess

import com.google.android.material.floatingactionbutton.FloatingActionButton

import io.intercom.android.sdk.UnreadConversationCountListener

import java.util.Locale

import kotlinx.coroutines.delay

private const val CURRENT_TIMELINE_POINT_TIME_THRESHOLD_MILLISECONDS = 300L
private const val TAG = "MapFragment"
private const val TIMELINE_END_DATE_SAFETY_BUFFER = 5
private const val TIMELINE_STEP_INTERVAL_MILLISECONDS = 166L
private const val VIEW_INVISIBLE = false
private const val VIEW_VISIBLE = true

class MapFragment : NavigationFragment<FragmentMapBinding>(), IMapInjectable {

    /**
     * Created at construction; mapViewModelFactory below is delegated through it, so this property
     * must stay declared first.
     */
    private val injector = createInjector()

    /**
     * Delegated to the injector and first read in onCreate, where it builds the fragment-scoped
     * MapViewModel.
     */
    private val mapViewModelFactory by injector.inject<IMapViewModelFactory>()

    /**
     * Assigned in onCreate, so any read before that throws UninitializedPropertyAccessException.
     * It outlives view recreation, so its LiveData may already hold values when a new view starts
     * observing.
     */
    private lateinit var viewModel: MapViewModel
    /**
     * Child map fragment found by id in setupMapContainer; it stays null if the lookup fails or
     * the child is another type, and every call through it uses ?. so those calls then do nothing.
     */
    private var mapContainer: HYPMapContainerFragment? = null

    /**
     * Guard for setMapSelectedAssetObserver so the map's selected-asset observer is registered
     * once per view; cleared in onDestroyView so the next view registers again with its own
     * viewLifecycleOwner.
     */
    private var isObservingMapSelectedAsset = false

    /**
     * Runs the play loop launched in playOverlayTilesOverTime; its exception handler logs and
     * calls resetTimelinePlay.
     */
    private val playTimelineEventHandler = createPlayTimelineEventHandler()
    /**
     * Passed to preloadOverlayTilesForPlay: when the batch loads it prepares the tiles on the map
     * and starts playback, and on failure it returns to STOPPED.
     */
    private val overlayTileBatchListener = createOverlayTileBatchListener()
    /**
     * True while play is requested. Set before tile preloading starts and cleared by pause and
     * reset; the play loop checks it after each delay, and the preload progress observer only
     * draws progress while it is true.
     */
    private var shouldTimelinePlay: Boolean = false
    /**
     * Incremented each time a play loop starts, and a loop that sees a newer number stops.
     * Example: play starts loop 1, the user pauses and resumes within the 166 ms delay and loop 2
     * starts; loop 1 wakes, finds shouldTimelinePlay true again but 1 != 2, and exits, so the
     * chart does not advance twice per step.
     */
    private var playLoopGeneration = 0

    /**
     * Internal so MapFragmentViewportListener and MapFragmentLayerLoadListener can read and set
     * it. STOPPED means tiles must be preloaded before playing; PAUSED resumes with the tiles
     * already prepared.
     */
    internal var timelinePlayState = TimelinePlayState.STOPPED
    /**
     * Registered in onResume and removed in onPause; each unread-count change re-evaluates the
     * badge.
     */
    private val intercomUnreadConversationsListener = UnreadConversationCountListener {
        showIntercomMessengerBadgeIfNeeded()
    }

    /**
     * Used only when the timeline is not playing: manual point changes go through this
     * ThresholdExecutor, built with 300L, before currentTimelinePointTask moves the map date and
     * reports the selection.
     */
    private val currentTimelinePointThresholdExecutor =
        ThresholdExecutor<HYPTimelinePoint>(300L) { currentTimelinePoint -> currentTimelinePointTask(currentTimelinePoint) }

    /**
     * Internal so the viewport listener reports zoom and scroll events through the same helper.
     */
    internal val mixpanelHelper = MapFragmentMixpanelHelper()

    /**
     * Largest relative minute reached during the current play session, updated on each step and
     * sent with the play-stopped event; null means nothing has been recorded yet.
     */
    private var timelinePlayingStopRelativeStopTimeMinutes: Long? = null
    /**
     * Counts view-state deliveries for the current view and is reset in onViewCreated. LiveData
     * hands an active observer the current state at once, so the first count is that replay and is
     * not reported as a layers-panel change.
     */
    private var numberOfViewStateChanges = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same MapViewModel is returned after the view is
        // destroyed and recreated.
        viewModel = ViewModelProviders
            .of(this, mapViewModelFactory)
            .get(MapViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset before observers attach so shouldReportViewState ignores the replayed state for
        // this new view.
        numberOfViewStateChanges = 0

        // The map container is looked up first because the views and observers set up next push
        // data into it through mapContainer.
        setupMapContainer()
        setupViews()
        setupViewModelObservers()
    }

    override fun onDestroyView() {
        // Puts the view model back to Default so the next view starts with every panel closed.
        resetViews()
        super.onDestroyView()
        // The observer on the map's selected asset is bound to the view lifecycle that is ending,
        // so the next view must register a new one.
        isObservingMapSelectedAsset = false
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMapBinding.inflate(inflater, container, false)

    override fun setNavigationToolbar(navigationToolbarableFragment: INavigationToolbarableFragment) {
        val mainNavigationToolbarView = navigationToolbarableFragment
            .askForAnyToolbar(INavigationToolbarableFragment.NavigationToolbarType.MainNavigation) as MainNavigationToolbarView
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the unread-count listener only runs while the
        // fragment is resumed.
        IntercomManager.addIntercomUnreadConversationsListener(intercomUnreadConversationsListener)
    }

    override fun onPause() {
        super.onPause()
        IntercomManager.removeIntercomUnreadConversationsListener(intercomUnreadConversationsListener)
        // Stops any playing or preloading timeline when the fragment leaves the foreground; the
        // call returns at once if the view is already gone.
        resetTimelinePlay()
    }

    private fun setupMapContainer() {
        // The as? cast leaves mapContainer null instead of throwing when the child is missing or
        // of another type.
        mapContainer =
            childFragmentManager.findFragmentById(R.id.mapFragment_mapContainer) as? HYPMapContainerFragment
        // Reported once per created view, since setupMapContainer runs from onViewCreated.
        mixpanelHelper.reportMixpanelMapViewed()
        // Both listeners keep a reference to this fragment and act on its timeline state and
        // views.
        mapContainer?.setMapViewportChangedListener(MapFragmentViewportListener(this))
        mapContainer?.setLayerLoadListener(MapFragmentLayerLoadListener(this))
    }

    private fun setupViewModelObservers() {
        observeSelectedAssetWeatherData()
        observeAssetMetarData()
        observeUserData()
        observeViewState()
        observeCurrentTimelinePoint()
        observeSelectedLayers()
        observeLegendItems()
    }

    private fun observeLegendItems() {
        viewModel.legendItems.observe(viewLifecycleOwner, Observer { legendItems ->
            requireView().findViewById<LegendView>(R.id.mapFragment_legendView)
                .updateWithLegendItems(legendItems)
        })
    }

    private fun observeSelectedLayers() {
        // Observes reportedSelectedLayers rather than selectedLayers, so each change reaches the
        // map only after MapViewModel has sent its layer opened and closed events.
        viewModel.reportedSelectedLayers.observe(viewLifecycleOwner, Observer { selectLayers ->
            mapContainer?.setStaticLayers(selectLayers.map { StaticLayerViewModel(it, 0.5f) })
            // Play prepares tiles for defaultOverlayType alone, so selecting any other tile layer
            // ends playback.
            stopTimelinePlayIfNeeded(selectLayers)
        })
    }

    private fun observeCurrentTimelinePoint() {
        viewModel.currentTimelinePoint.observe(viewLifecycleOwner, Observer { currentTimelinePoint ->
            onCurrentTimelinePointUpdate(currentTimelinePoint)
        })
    }

    private fun observeViewState() {
        viewModel.mapFragmentViewState.observe(viewLifecycleOwner, Observer { viewState ->
            handleMapFragmentViewState(viewState)
        })
    }

    private fun observeUserData() {
        viewModel.userData.observeSuccess(viewLifecycleOwner, Observer { userData ->
            mapContainer?.setLightningRadius(userData?.organizationSettings?.account?.settings?.lightningPerimeters)
            // The Intercom button depends on user data, so it is re-evaluated on every successful
            // user-data value.
            showIntercomMessengerButtonIfNeeded()
        })

        // A null saved-locations list is passed to the map as an empty list.
        viewModel.userSavedLocations.observeSuccess(viewLifecycleOwner, Observer { userSavedLocations ->
            mapContainer?.setDynamicAssets(userSavedLocations ?: emptyList())
        })
    }

    private fun observeAssetMetarData() {
        // Each state sets both the loading flag and the METAR shown: Success shows its data,
        // Loading and Error clear it, and Error also logs the throwable.
        viewModel.selectedAssetMetarData.observe(viewLifecycleOwner, Observer { assetMetarData ->
            if (assetMetarData is StatefulData.Success) {
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .isMetarLoading = false
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .updateWithMetar(assetMetarData.data)
            } else if (assetMetarData is StatefulData.Loading) {
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .isMetarLoading = true
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .updateWithMetar(null)
            } else if (assetMetarData is StatefulData.Error) {
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .isMetarLoading = false
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .updateWithMetar(null)
                LoggerFactory.get.error("MapFragment", "Failed to retrieve metar data - ${assetMetarData.throwable}")
            }
        })
    }

    private fun observeSelectedAssetWeatherData() {
        // Success fills the panel and timeline, Loading shows the progress bar and pre-selects the
        // pending asset on the map, Error hides the progress bar and logs.
        viewModel.selectedAssetWeatherData.observe(viewLifecycleOwner, Observer { selectedAssetWeatherData ->
            if (selectedAssetWeatherData is StatefulData.Success) {
                onAssetWeatherDataReceived(selectedAssetWeatherData.data)
            } else if (selectedAssetWeatherData is StatefulData.Loading) {
                onAssetWeatherDataLoading(selectedAssetWeatherData.loadingData)
            } else if (selectedAssetWeatherData is StatefulData.Error) {
                requireView().findViewById<View>(R.id.mapFragment_parametersProgressBar).hide()
                LoggerFactory.get.error("MapFragment", "Failed to retrieve weather data - ${selectedAssetWeatherData.throwable}")
            }

            // Runs after every state, but the guard inside registers the map observer once per
            // view, so the map's own selections are forwarded only after the first weather-data
            // state arrives.
            setMapSelectedAssetObserver()
        })
    }

    private fun stopTimelinePlayIfNeeded(selectedLayers: List<OverlayType>?) {
        // Example: [defaultOverlayType] keeps playing, while adding a layer whose isTilesLayer is
        // true resets play. A null list matches nothing.
        if (selectedLayers?.any { it.isTilesLayer && it != defaultOverlayType } == true) {
            resetTimelinePlay()
        }
    }

    private fun updateMapDate(currentTimelinePoint: HYPTimelinePoint) {
        val entryDate = currentTimelinePoint.observationTime.value
        // Points without an observation time leave the map date unchanged; tilesMinutesPerStep is
        // passed along with the date.
        entryDate?.let { mapContainer?.setDate(entryDate, viewModel.tilesMinutesPerStep) }
    }

    private fun currentTimelinePointTask(currentTimelinePoint: HYPTimelinePoint?) {
        // Skips points whose time already matches the map to the minute, so a repeated point
        // neither moves the map nor sends another time-selected event.
        if (currentTimelinePoint != null && !isTimelinePointDateEqualsMapDate(currentTimelinePoint)) {
            // Only the map update needs a view; the analytics report below runs either way.
            if (view != null) {
                updateMapDate(currentTimelinePoint)
            }
            reportMixpanelTimelineTimeSelected(currentTimelinePoint)
        }
    }

    private fun isTimelinePointDateEqualsMapDate(currentTimelinePoint: HYPTimelinePoint): Boolean {
        val timlinePointTime = currentTimelinePoint.observationTime.value
        val mapDate = mapContainer?.getDate()

        // Seconds are ignored: a map date of 10:05:12 and a point at 10:05:48 count as equal. A
        // missing date on either side counts as different.
        if (timlinePointTime != null && mapDate != null && mapDate.equalsWithoutSeconds(timlinePointTime)) {
            return true
        }

        return false
    }

    private fun onCurrentTimelinePointUpdate(currentTimelinePoint: HYPTimelinePoint) {
        // The panel follows every point, playing or not, relative to the weather request date or,
        // when none is known, the current time.
        requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
            .updateWithTimelinePoint(currentTimelinePoint, viewModel.requestDate ?: SystemDate.now())

        // While playing, each step moves the map immediately and records the furthest relative
        // minute; manual changes instead go through the threshold executor.
        if (timelinePlayState == TimelinePlayState.PLAYING) {
            updateMapDate(currentTimelinePoint)
            calculateMixpanelPlayingStopValue(currentTimelinePoint)
        } else {
            currentTimelinePointThresholdExecutor.executeWithData(currentTimelinePoint)
        }
    }

    private fun calculateMixpanelPlayingStopValue(currentTimelinePoint: HYPTimelinePoint) {
        val newStopTimeRelativeMinutes = getTimelinePointRelativeTime(currentTimelinePoint)

        if (newStopTimeRelativeMinutes != null) {
            // Keeps the maximum: steps at +10, +20 and then +15 minutes leave 20.
            if (timelinePlayingStopRelativeStopTimeMinutes == null || timelinePlayingStopRelativeStopTimeMinutes!! < newStopTimeRelativeMinutes) {
                timelinePlayingStopRelativeStopTimeMinutes = newStopTimeRelativeMinutes
            }
        }
    }

    private fun getTimelinePointRelativeTime(timelinePoint: HYPTimelinePoint?): Long? {
        val entryDate = timelinePoint?.observationTime?.value?.time
        // Relative to the request date of the current weather data, not the device time; null
        // while that data is not a Success.
        val currentDate = viewModel.selectedAssetWeatherData.successData?.requestDate?.time

        return getTimestampDiffInMinutes(entryDate, currentDate)
    }

    private fun getTimestampDiffInMinutes(entryDate: Long?, currentDate: Long?): Long? {
        if (entryDate != null && currentDate != null) {
            val diff = entryDate - currentDate
            // Integer division truncates toward zero: 90,000 ms gives 1 and -90,000 ms gives -1. A
            // missing date on either side gives null.
            return diff / 60000
        }

        return null
    }

    // region : OnMapSelectedAssetChanged
    private fun setMapSelectedAssetObserver() {
        // Registered against viewLifecycleOwner, so the observer ends with this view.
        if (!isObservingMapSelectedAsset) {
            isObservingMapSelectedAsset = true

            mapContainer?.observeSelectedAsset(viewLifecycleOwner, object : Observer<ISelectableMapAsset?> {
                override fun onChanged(asset: ISelectableMapAsset?) {
                    if (asset == null) return

                    // Reported before setSelectedAsset so reportMixpanelMapAssetSelected compares
                    // against the asset selected before this change.
                    reportMixpanelMapAssetSelected(asset)

                    viewModel.setSelectedAsset(asset)
                }
            })
        }
    }
    // endregion

    private fun onAssetWeatherDataReceived(selectedAssetWeatherData: SelectableAssetWeatherData?) {
        // The progress bar is hidden even when the payload is null.
        requireView().findViewById<View>(R.id.mapFragment_parametersProgressBar).hide()

        if (selectedAssetWeatherData == null) return

        // Selects the asset on the map, then rebuilds the timeline listener and chart data from
        // the new weather data.
        mapContainer?.setSelectedAsset(selectedAssetWeatherData.asset, true)

        setupGraph()
    }

    private fun onAssetWeatherDataLoading(loadingData: Any?) {
        // loadingData is untyped; only an ISelectableMapAsset is pushed to the map, so the pending
        // selection shows while data loads.
        requireView().findViewById<View>(R.id.mapFragment_parametersProgressBar).show()

        (loadingData as? ISelectableMapAsset)?.let {
            mapContainer?.setSelectedAsset(it, true)
        }
    }

    internal fun resetTimelinePlay() {
        // Returns at once without a view, since the last step calls requireView().
        if (view == null) return

        // Stops tile preloading, then clears shouldTimelinePlay so a running loop exits after its
        // current delay.
        viewModel.stopLoadingOverlayTilesForPlay()
        shouldTimelinePlay = false
        // Pauses only from PLAYING, so the play-stopped event is sent once. From PLAYING the state
        // ends as PAUSED and from STOPPED it stays STOPPED; callers that need a fresh preload,
        // such as the viewport listener, set STOPPED themselves.
        if (timelinePlayState == TimelinePlayState.PLAYING) pauseTimelinePlay()
        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).stopPlaying()
    }

    /**
     * Setup views
     */
    private fun setupViews() {
        setupWeatherParametersView()
        setupIntercomButton()
        setupLayersButton()
        setupLegendButton()
        setupLayersManagerView()
        setupCloseButton()
        setupCenterMapButton()
    }

    private fun resetViews() {
        viewModel.resetViewStateToDefault()
    }

    private fun setupLegendButton() {
        requireView().findViewById<FloatingActionButton>(R.id.mapFragment_legendButton)
            .setOnClickListener {
                viewModel.legendButtonClicked()
            }
    }

    private fun setupLayersManagerView() {
        requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
            .setLayersManagerListener(object : LayersManagerView.ILayersManagerListener {
                override fun onCheckedLayersChanged(checkedLayersTypes: List<OverlayType>) {
                    // Writing selectedLayers feeds MapViewModel's analytics mediator, which
                    // republishes the list through reportedSelectedLayers to the map.
                    viewModel.selectedLayers.value = checkedLayersTypes
                }
            })

        // Restores the view model's current selection into a recreated view; an empty list leaves
        // the view's own checks as they are.
        viewModel.selectedLayers.value
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
                    .setCheckedLayer(it)
            }
    }

    private fun setupCenterMapButton() {
        requireView().findViewById<FloatingActionButton>(R.id.mapFragment_centerMapButton)
            .setOnClickListener {
                mapContainer?.centerMap()
                // The map is always centred; the analytics event is sent only when the weather
                // data has succeeded.
                viewModel.selectedAssetWeatherData.successData?.asset?.location?.let { location ->
                    mixpanelHelper.reportMixpanelCenterMapClick(location)
                }
            }
    }

    private fun setupCloseButton() {
        requireView().findViewById<FloatingActionButton>(R.id.mapFragment_closeButton)
            .setOnClickListener {
                viewModel.closeButtonClicked()
            }
    }

    private fun setupLayersButton() {
        requireView().findViewById<FloatingActionButton>(R.id.mapFragment_layersButton)
            .setOnClickListener {
                viewModel.layerButtonClicked()
            }
    }

    private fun setupIntercomButton() {
        requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
            .setOnClickListener {
                viewModel.intercomMessengerButtonClicked()
            }
    }

    private fun setupWeatherParametersView() {
        setVisibilityToggleListenerOfWeatherParametersView()
        setMetarEventsListenerOfWeatherParametersView()
        setUnitsSystemOfWeatherParametersView()
    }

    private fun setUnitsSystemOfWeatherParametersView() {
        // Read once at view setup: the user's unit system if user data has already succeeded,
        // otherwise the one for the default locale.
        requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
            .setUnitsSystem(
                viewModel.userData.successData?.unitSystem
                    ?: Locale.getDefault().unitSystem
            )
    }

    private fun setMetarEventsListenerOfWeatherParametersView() {
        requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
            .setMetarEventsListener(object : WeatherParametersView.IMetarEventsListener {
                override fun onMetarTabOpened() {
                    mixpanelHelper.reportMixpanelMetarTabOpened()
                }

                override fun onMetarHelpSelected() {
                    mixpanelHelper.reportMixpanelMetarHelpSelected()
                }

            })
    }

    private fun setVisibilityToggleListenerOfWeatherParametersView() {
        requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
            .setOnVisibilityToggleClickedListener(object :
                WeatherParametersView.IVisibilityToggleClickListener {
                // Collapsing returns the screen to Default; the menu-closed event needs a
                // successful weather-data location.
                override fun onCollapsed(): Boolean {
                    viewModel.weatherParametersViewCollapsed()
                    viewModel.selectedAssetWeatherData.successData?.asset?.location?.let {
                        mixpanelHelper.reportMixpanelParameterMenuClosed(it)
                    }
                    return false
                }

                // Expanding switches to WeatherParametersExpanded, which hides the map controls.
                override fun onExpanded(): Boolean {
                    viewModel.weatherParametersViewExpanded()
                    viewModel.selectedAssetWeatherData.successData?.asset?.location?.let {
                        mixpanelHelper.reportMixpanelParameterMenuOpened(it)
                    }
                    return false
                }
            })
    }

    private fun handleMapFragmentViewState(mapFragmentViewState: MapFragmentViewState) {
        // Counted before the branch runs so setLayersManagerViewVisibility sees this delivery in
        // shouldReportViewState.
        numberOfViewStateChanges++

        when (mapFragmentViewState) {
            // Default restores every map control; the Intercom button and badge are re-evaluated
            // rather than shown, since they depend on the feature flag and the unread count.
            MapFragmentViewState.Default -> {
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .show()
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .collapse()
                setLayersManagerViewVisibility(false)
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_closeButtonContainer)
                    .invisible()
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_layersButtonContainer)
                    .show()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_legendButton)
                    .show()
                showIntercomMessengerButtonIfNeeded()
                showIntercomMessengerBadgeIfNeeded()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_centerMapButton)
                    .show()
                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView)
                    .show()
                requireView().findViewById<LegendView>(R.id.mapFragment_legendView)
                    .hide()
            }
            // Leaves the weather panel and the timeline as they are and clears the other map
            // controls.
            MapFragmentViewState.WeatherParametersExpanded -> {
                setLayersManagerViewVisibility(false)
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_closeButtonContainer)
                    .invisible()
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_layersButtonContainer)
                    .hide()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_legendButton)
                    .hide()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                    .invisible()
                requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge)
                    .invisible()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_centerMapButton)
                    .hide()
                requireView().findViewById<LegendView>(R.id.mapFragment_legendView)
                    .hide()
            }
            // Only the layers manager and the close button stay visible.
            MapFragmentViewState.LayersManagerOpened -> {
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .invisible()
                setLayersManagerViewVisibility(true)
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_closeButtonContainer)
                    .show()
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_layersButtonContainer)
                    .invisible()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_legendButton)
                    .hide()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                    .invisible()
                requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge)
                    .invisible()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_centerMapButton)
                    .hide()
                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView)
                    .invisible()
                requireView().findViewById<LegendView>(R.id.mapFragment_legendView)
                    .hide()
            }
            // Only the legend and the close button stay visible.
            MapFragmentViewState.LegendOpened -> {
                requireView().findViewById<LegendView>(R.id.mapFragment_legendView)
                    .show()
                requireView().findViewById<WeatherParametersView>(R.id.mapFragment_weatherParametersView)
                    .invisible()
                setLayersManagerViewVisibility(false)
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_closeButtonContainer)
                    .show()
                requireView().findViewById<RelativeLayout>(R.id.mapFragment_layersButtonContainer)
                    .invisible()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_legendButton)
                    .hide()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                    .invisible()
                requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge)
                    .invisible()
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_centerMapButton)
                    .hide()

                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView)
                    .invisible()
            }
        }
    }

    private fun setLayersManagerViewVisibility(isVisible: Boolean) {

        if(isVisible) {
            // Reports opened only on a real change from not visible to visible, and only after the
            // first state delivery.
            if (shouldReportViewState() && requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
                    .isVisible().not()) {
                mixpanelHelper.reportMixpanelLayersPanelOpened()
            }

            requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
                .show()
        } else {

            // Closed follows the same rule: only when the panel was visible before.
            if (shouldReportViewState() && requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
                    .isVisible()
            ) {
                mixpanelHelper.reportMixpanelLayersPanelClosed()
            }

            requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView)
                .invisible()
        }


    }

    /**
     * The first delivery after onViewCreated is the replayed current state, so reporting starts
     * with the second.
     */
    private fun shouldReportViewState() = numberOfViewStateChanges > 1

    private fun showIntercomMessengerButtonIfNeeded() {
        // Called on each user-data success and each Default state, so the button is shown or
        // hidden from the hasIntercom value at those moments.
        viewModel.hasIntercom.observeOnce(Observer { hasIntercom ->
            if (hasIntercom) {
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                    .show()
            } else {
                requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                    .hide()
            }
        })
    }

    /**
     * Shows the badge with the unread chats count only if there is at least one unread chat
     * and the messenger button is visible.
     */
    private fun showIntercomMessengerBadgeIfNeeded() {
        val numOfUnreadChats = IntercomManager.unreadConversationCount()
        // Reads the button's current visibility, so an unread-count change while another state has
        // hidden the button hides the badge too.
        if (numOfUnreadChats > 0 && requireView().findViewById<FloatingActionButton>(R.id.mapFragment_intercomMessengerButton)
                .isVisible()
        ) {
            requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge).text =
                numOfUnreadChats.toString()

            requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge).show()
        } else {
            requireView().findViewById<TextView>(R.id.mapFragment_intercomMessengerBadge).hide()
        }

    }

    // region : Timeline

    private fun setupGraph() {
        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).setListener(object :
            ITimelineViewListener {
            // Any touch on the chart ends playback before the user scrubs; the callback returns
            // false.
            override fun onUserTouchChart(view: View, event: MotionEvent) = false.also {
                resetTimelinePlay()
            }

            override fun onNowClicked() {
                resetTimelinePlay()
            }

            override fun onZoomClicked() {
                resetTimelinePlay()
                viewModel.selectedAssetWeatherData.successData?.asset?.location?.let {
                    mixpanelHelper.reportMixpanelTimelineZoomed(it)
                }
            }

            override fun onPlayPauseClicked() {
                handlePlayPauseClick()
            }

            override fun onCurrentPointEntryChanged(precipitationTimelineChartEntry: PrecipitationTimelineChartEntry?) {
                // A null entry is ignored; the entry's index is the position in the weather data's
                // points, not in the chart list.
                viewModel.updateCurrentPointByIndex(precipitationTimelineChartEntry?.index ?: return)
            }
        })

        // The chart is refilled from the current weather data each time setupGraph runs, which is
        // on every successful weather-data state.
        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).updateData(viewModel.createPrecipitationDataSet())
    }

    private fun handlePlayPauseClick() {
        // STOPPED preloads tiles and then plays, PLAYING pauses, PAUSED resumes with the tiles
        // already prepared.
        when (timelinePlayState) {
            TimelinePlayState.STOPPED -> loadTilesAndPlay()
            TimelinePlayState.PLAYING -> pauseTimelinePlay()
            TimelinePlayState.PAUSED -> playTimeline()
        }
    }

    private fun loadTilesAndPlay() {
        // Set before the preload so the progress observer draws progress; the return paths below
        // leave the state STOPPED.
        shouldTimelinePlay = true
        // Without a map container, or without a now entry and a last entry on the chart, nothing
        // is preloaded.
        mapContainer?.getVisibleTiles()?.let { visibleTiles ->
            val startDate =
                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).getNowTimelinePointEntry()?.actualDate
                    ?: return
            // The end is the last chart entry minus 5 minutes: a last entry at 12:00 preloads up
            // to 11:55.
            val endDate =
                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).getLastTimelinePointEntry()?.actualDate?.subtractMinutes(
                    5
                )
                    ?: return

            // Play always uses the default layer alone, and the layers view is switched to show
            // just that layer.
            val overlayTypes = listOf(defaultOverlayType)
            requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView).setCheckedLayer(overlayTypes)

            // Each call returns a new progress LiveData bound to viewLifecycleOwner; progress is
            // drawn only while play is requested and before playback begins.
            viewModel
                .preloadOverlayTilesForPlay(
                    visibleTiles,
                    startDate,
                    endDate,
                    overlayTypes,
                    overlayTileBatchListener
                )
                .observe(viewLifecycleOwner, Observer { progress ->
                    if (progress != null && shouldTimelinePlay && timelinePlayState != TimelinePlayState.PLAYING) {
                        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).loadProgress(progress)
                    }
                })
        }
    }

    private fun pauseTimelinePlay() {
        // Clearing the flag makes the loop exit after its current delay; PAUSED lets the next
        // click resume without reloading tiles.
        shouldTimelinePlay = false
        timelinePlayState = TimelinePlayState.PAUSED
        keepScreenOn(false)
        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).stopPlaying()
        reportMixpanelTimelinePlayStopped()
    }

    private fun playTimeline() {
        // Resumes with the tiles already on the map; no preload happens here.
        shouldTimelinePlay = true
        playOverlayTilesOverTime()
    }

    private fun createPlayTimelineEventHandler(): ConcurrentEventHandler {
        // Exceptions from the play loop are logged and end playback through resetTimelinePlay.
        return ConcurrentEventHandler(
            exceptionHandler = { _, throwable ->
                LoggerFactory.get.error(
                    "MapFragment",
                    "An exception has occurred while playing overlay tiles over time - $throwable"
                )
                resetTimelinePlay()
            }
        )
    }

    private fun createOverlayTileBatchListener(): IOverlayTileBatchManager.IOverlayTileBatchListener {
        return object : IOverlayTileBatchManager.IOverlayTileBatchListener {
            override fun onOverlayTilesLoaded(
                overlayTypes: List<OverlayType>,
                loadedOverlayTiles: List<MapOverlayTile>
            ) {
                // Tiles are handed to the map before the loop starts stepping through dates.
                mapContainer?.prepareMapOverlayTiles(overlayTypes, loadedOverlayTiles)

                playOverlayTilesOverTime()
            }

            override fun onOverlayTilesFailed(throwable: Throwable) {
                // STOPPED is set before resetTimelinePlay so no pause or play-stopped event
                // follows, and the next click preloads again.
                timelinePlayState = TimelinePlayState.STOPPED
                resetTimelinePlay()
            }
        }
    }

    private fun playOverlayTilesOverTime() {
        // PLAYING is set first so onCurrentTimelinePointUpdate moves the map directly on the steps
        // that follow.
        timelinePlayState = TimelinePlayState.PLAYING
        requireView().findViewById<LayersManagerView>(R.id.mapFragment_layersManagerView).setCheckedLayer(listOf(defaultOverlayType))

        // The screen stays on until pauseTimelinePlay clears the flag.
        keepScreenOn(true)
        requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).startPlaying()
        reportMixpanelTimelinePlayStarted()

        // Captured for this loop; a later call increments playLoopGeneration and makes this loop
        // exit.
        val loopGeneration = ++playLoopGeneration
        launchAndForget(playTimelineEventHandler) {
            // We have to check the UI as well, since the user might navigate away while we are in delay.
            while (view != null) {
                // Steps first and checks afterwards, so each loop advances at least once. At 166
                // ms per step, 36 points take about 6 seconds.
                requireView().findViewById<TimelineView>(R.id.mapFragment_timelineView).incrementCurrentPointIndex()
                delay(166L)
                // Exits when play was paused or reset, or when a newer loop has started.
                if (!shouldTimelinePlay || loopGeneration != playLoopGeneration) break
            }
        }
    }

    private fun keepScreenOn(keepScreen: Boolean) {
        // Does nothing when the fragment is not attached to an activity.
        val window = activity?.window ?: return

        if (keepScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // endregion

    // region : Mixpanel
    private fun reportMixpanelTimelineTimeSelected(currentTimelinePoint: HYPTimelinePoint) {
        // Sent only when the weather data has succeeded; the relative minutes are null when the
        // point has no observation time.
        viewModel.selectedAssetWeatherData.successData?.let { successData ->
            val timestampDiffInMinutes = getTimestampDiffInMinutes(
                currentTimelinePoint.observationTime.value?.time,
                successData.requestDate.time
            )

            mixpanelHelper.reportMixpanelTimelineTimeSelected(
                selectableAssetLocation = successData.asset.location,
                relativeTimeInMinutes = timestampDiffInMinutes
            )
        }
    }

    private fun reportMixpanelMapAssetSelected(mapSelectedAsset: ISelectableMapAsset) {
        // The current asset comes from the Success data or, while loading, from the pending
        // loadingData.
        val currentAsset = viewModel.selectedAssetWeatherData.value?.let {
            when (it) {
                is StatefulData.Success -> it.data.asset
                is StatefulData.Loading -> it.loadingData
                else -> null
            }
        }

        // No event is sent on the first selection or when the map reselects the asset already
        // shown; equality decides both.
        if (currentAsset != null && currentAsset != mapSelectedAsset) {
            // Counts as a saved location when any saved location equals the map asset; no
            // saved-location data counts as false.
            val isSavedLocation = viewModel.userSavedLocations.successData?.any {
                it == mapSelectedAsset
            } ?: false
            mixpanelHelper.reportMixpanelMapAssetSelected(
                selectedMapAsset = mapSelectedAsset,
                isSavedLocation = isSavedLocation
            )
        }
    }

    private fun reportMixpanelTimelinePlayStarted() {
        // The start offset is the current point's minutes from the request date, or 0 when that
        // cannot be computed.
        viewModel.selectedAssetWeatherData.successData?.asset?.location?.let { location ->
            val startedTimeRelativeMinutes =
                getTimelinePointRelativeTime(viewModel.currentTimelinePoint.value) ?: 0L

            mixpanelHelper.reportMixpanelTimelinePlayStarted(
                hypLocation = location,
                currentTimeDifference = startedTimeRelativeMinutes
            )
        }
    }

    private fun reportMixpanelTimelinePlayStopped() {
        // Sends only when a maximum was recorded during play.
        if (timelinePlayingStopRelativeStopTimeMinutes != null) {
            viewModel.selectedAssetWeatherData.successData?.asset?.location?.let { location ->
                mixpanelHelper.reportMixpanelTimelinePlayStopped(
                    hypLocation = location,
                    timelinePlayingStopRelativeStopTimeMinutes = timelinePlayingStopRelativeStopTimeMinutes!!
                )
            }

            // Cleared even when no location was available, so the next play session starts
            // tracking from scratch.
            timelinePlayingStopRelativeStopTimeMinutes = null
        }
    }
    // endregion

    override fun onViewRecreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onViewRestored(view: View, savedInstanceState: Bundle?) {
    }

    enum class TimelinePlayState { STOPPED, PLAYING, PAUSED }
}
