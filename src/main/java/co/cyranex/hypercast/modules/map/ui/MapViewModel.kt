/*
 * Holds the map screen's state across view recreation: it republishes the selected asset's weather
 * and METAR data and the user's data from use cases, keeps the current timeline point, selected
 * layers and panel state, and derives legend items and chart entries from them. Layer selections
 * pass through an analytics mediator that reports opened and closed layers before publishing
 * reportedSelectedLayers, the list MapFragment applies to the map. Saved-location updates also
 * re-check whether the selected asset should switch between a saved location and a plain point.
 * Timeline preloading is delegated to IPlayTimelineUseCase, with progress turned into whole
 * percents.
 */
package co.cyranex.hypercast.modules.map.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import co.cyranex.core.common.OverlayType
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.fractionToPercent
import co.cyranex.core.models.enterpriseApi.getMinMaxByType
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.core.range.HYPMeasurementRange
import co.cyranex.core.statefulLiveDataUtils.getSuccessData
import co.cyranex.hypercast.modules.map.domain.IPlayTimelineUseCase
import co.cyranex.hypercast.modules.map.ui.legendView.ILegendItemMapper
import co.cyranex.hypercast.modules.map.ui.legendView.LegendItem
import co.cyranex.hypercast.modules.map.ui.timeline.PrecipitationTimelineChartEntry
import co.cyranex.hypercast.services.analytics.AnalyticsParameter
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.hypmap.assets.concretes.SavedLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.MapTile
import co.cyranex.presentationmapper.IWeatherParameterMapper
import co.cyranex.presentationmapper.PrecipitationParameter
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.map
import co.cyranex.statefulLiveData.core.mapToLiveData
import co.cyranex.statefulLiveData.core.mutableLiveDataOf
import java.util.Date
import kotlin.math.roundToInt

/**
 * The only layer that timeline play preloads and shows; always part of the initial selection.
 */
val defaultOverlayType = OverlayType.Cyranex

class MapViewModel(
    private val selectedAssetUseCase: ISelectedAssetUseCase,
    userDataUseCase: IUserDataUseCase,
    private val playTimelineUseCase: IPlayTimelineUseCase,
    private val weatherParameterMapper: IWeatherParameterMapper,
    private val legendItemMapper: ILegendItemMapper
) : ViewModel() {

    /**
     * Starts at Default; written by the click and panel methods below and exposed read-only as
     * mapFragmentViewState.
     */
    private val mutableMapViewState = mutableLiveDataOf(MapFragmentViewState.Default)
    val selectedAssetWeatherData = selectedAssetUseCase.selectedAssetWeatherData
    val selectedAssetMetarData = selectedAssetUseCase.selectedAssetMetarData
    val userData = userDataUseCase.userData

    /**
     * Each saved-locations value first re-checks the selected asset, then passes through
     * unchanged.
     */
    val userSavedLocations = userDataUseCase.userSavedLocations.map { savedLocations ->
        this.updateSelectedAssetTypeFromSavedLocations(savedLocations)
        savedLocations
    }

    /**
     * Written only by updateCurrentPointByIndex, from the chart's current entry.
     */
    val currentTimelinePoint = MutableLiveData<HYPTimelinePoint>()
    /**
     * Starts with defaultOverlayType, plus Lightning when the session has that feature.
     */
    val selectedLayers = mutableLiveDataOf(initSelectedLayersList())
    /**
     * Trails selectedLayers through the analytics step: it holds the previous list while the diff
     * is computed, then the new one.
     */
    val reportedSelectedLayers = MediatorLiveData<List<OverlayType>>()
    /**
     * Read once from the use case when the view model is built.
     */
    val tilesMinutesPerStep: Int = playTimelineUseCase.tilesMinutesPerStep
    val legendItems: LiveData<List<LegendItem>> = createLegendItems()
    /**
     * Follows the user data's effective hasIntercom feature.
     */
    var hasIntercom = userData.map { it.effectiveFeatures.hasIntercom }.mapToLiveData()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below selectedLayers
     * and reportedSelectedLayers, which it uses.
     */
    init {
        initLayersAnalytics()
    }

    val mapFragmentViewState: LiveData<MapFragmentViewState>
        get() = mutableMapViewState

    /**
     * Null is ignored; every other asset is passed to the use case.
     */
    fun setSelectedAsset(selectedAsset: ISelectableMapAsset?) {
        if (selectedAsset == null) return
        selectedAssetUseCase.setSelectedAsset(selectedAsset)
    }

    fun intercomMessengerButtonClicked() {
        IntercomManager.displayMessenger()
    }

    fun layerButtonClicked() {
        mutableMapViewState.value = MapFragmentViewState.LayersManagerOpened
    }

    fun legendButtonClicked() {
        mutableMapViewState.value = MapFragmentViewState.LegendOpened
    }

    fun closeButtonClicked() {
        mutableMapViewState.value = MapFragmentViewState.Default
    }

    fun resetViewStateToDefault() {
        mutableMapViewState.value = MapFragmentViewState.Default
    }

    /**
     * Null unless the selected asset's weather data has succeeded.
     */
    val requestDate: Date?
        get() = selectedAssetWeatherData.getSuccessData()?.requestDate

    fun weatherParametersViewCollapsed() {
        mutableMapViewState.value = MapFragmentViewState.Default
    }

    fun weatherParametersViewExpanded() {
        mutableMapViewState.value = MapFragmentViewState.WeatherParametersExpanded
    }


    /**
     * Calls [IPlayTimelineUseCase.preloadOverlayTilesForPlay], and maps the resulting fraction to a rounded percent.
     *
     * Check [IPlayTimelineUseCase.preloadOverlayTilesForPlay] for more info.
     */
    fun preloadOverlayTilesForPlay(
        visibleTiles: List<MapTile>,
        startDate: Date,
        endDate: Date,
        overlayTypes: List<OverlayType>,
        overlayTileBatchListener: IOverlayTileBatchManager.IOverlayTileBatchListener
    ): LiveData<Int> = Transformations.map(
        playTimelineUseCase.preloadOverlayTilesForPlay(
            visibleTiles,
            startDate,
            endDate,
            overlayTypes,
            overlayTileBatchListener
        )
    ) { progressFloat ->
        progressFloat.fractionToPercent().roundToInt()
    }

    /**
     * Stops the loading of the overlay tile batch.
     *
     * Check [IPlayTimelineUseCase.stopLoadingOverlayTilesForPlay] for more info.
     */
    fun stopLoadingOverlayTilesForPlay() {
        playTimelineUseCase.stopLoadingOverlayTilesForPlay()
    }

    fun updateCurrentPointByIndex(index: Int) {
        // Without successful weather data the call does nothing.
        val timelinePoints = selectedAssetWeatherData.getSuccessData()?.weatherData?.timeline?.points ?: return
        // An index past lastIndex is ignored: with 5 points, index 5 leaves the current point
        // unchanged.
        if (timelinePoints.isNotEmpty() && index <= timelinePoints.lastIndex) {
            currentTimelinePoint.value = timelinePoints[index]
        }
    }

    fun createPrecipitationDataSet(): List<PrecipitationTimelineChartEntry> {
        val timelineEntries: ArrayList<PrecipitationTimelineChartEntry> = arrayListOf()
        // With no successful weather data the result is an empty list.
        val timelinePoints = selectedAssetWeatherData.getSuccessData()?.weatherData?.timeline?.points
        if (timelinePoints != null) {
            // Captured once so every entry's relative time uses the same reference.
            val nowTime = SystemDate.now()
            // The precipitation range spans all points and scales each entry; when no min and max
            // exist it is null and every entry is skipped.
            val precipitationMeasurementRange =
                timelinePoints.toList().getMinMaxByType(WeatherDataType.Precipitation)?.let { minMax ->
                    HYPMeasurementRange(minMax.minHYPMeasurement, minMax.maxHYPMeasurement)
                }
            // Points without precipitation are skipped but entries keep their point index: points
            // 0 to 3 with point 1 lacking precipitation yield entries 0, 2 and 3, so
            // updateCurrentPointByIndex still finds the right point.
            timelinePoints.forEachIndexed { i, point ->
                val chartDataEntry = createPrecipitationDataEntry(
                    precipitationHYPMeasurementRange = precipitationMeasurementRange,
                    hypTimelinePoint = point,
                    index = i,
                    weatherParameterMapper = weatherParameterMapper,
                    nowTime
                )
                chartDataEntry?.let { dataEntry -> timelineEntries.add(dataEntry) }
            }
        }
        return timelineEntries.toList()
    }

    private fun initSelectedLayersList(): List<OverlayType> {
        val layers = mutableListOf(defaultOverlayType)
        // Read from the session once, when selectedLayers is created.
        if (SessionHelper.userSession?.features?.hasLightning == true) layers.add(OverlayType.Lightning)
        return layers
    }

    private fun initLayersAnalytics() {
        // The first delivery compares against an empty list, so every initially selected layer is
        // reported as opened.
        reportedSelectedLayers.addSource(selectedLayers) { layers ->
            val oldLayers = reportedSelectedLayers.value ?: emptyList()
            onNewLayersSelected(
                oldLayers,
                layers
            )
        }
    }

    private fun onNewLayersSelected(
        oldSelectedLayers: List<OverlayType>,
        newSelectedLayers: List<OverlayType>
    ) {
        // List minus list drops every matching element: old [A, B] and new [B, C] give opened [C]
        // and closed [A].
        val openedLayers = newSelectedLayers - oldSelectedLayers
        val closedLayers = oldSelectedLayers - newSelectedLayers

        openedLayers.forEach { overlayType ->
            MixpanelReporter.layerOpened.report(mapOf(AnalyticsParameter("layer_type") to overlayType.apiName))
        }

        closedLayers.forEach { overlayType ->
            MixpanelReporter.layerClosed.report(mapOf(AnalyticsParameter("layer_type") to overlayType.apiName))
        }

        // Published after the events, so observers of reportedSelectedLayers see a change only
        // once it is reported.
        reportedSelectedLayers.value = newSelectedLayers
    }

    private fun createLegendItems(): LiveData<List<LegendItem>> {
        fun createLegendItems(
            selectedLayers: List<OverlayType>?,
            selectableAssetWeatherData: StatefulData<SelectableAssetWeatherData>?
        ): List<LegendItem> {
            // Legend values use the first timeline point only when the weather data has succeeded;
            // otherwise the mapper gets null.
            val firstTimelinePoint = if (selectableAssetWeatherData is StatefulData.Success) {
                selectableAssetWeatherData.data.weatherData.timeline.points.firstOrNull()
            } else null

            // Items keep the order of the selected layers; a null layer list gives an empty
            // legend.
            return arrayListOf<LegendItem>().apply {
                selectedLayers?.forEach { layer ->
                    this.addAll(legendItemMapper.map(layer, firstTimelinePoint))
                }
            }
        }
        return MediatorLiveData<List<LegendItem>>().apply {
            // Recomputed when either the layers or the weather data change, each time reading the
            // other source's latest value.
            addSource(selectedLayers) { selectedLayers ->
                value = createLegendItems(selectedLayers, selectedAssetWeatherData.value)
            }
            addSource(selectedAssetWeatherData) { selectableAssetWeatherData ->
                value = createLegendItems(selectedLayers.value, selectableAssetWeatherData)
            }
        }
    }

    /**
     * Matches the currently selected asset against the saved locations: a matching saved location
     * replaces a selection that is not a saved location, and a saved-location selection that is no
     * longer among the saved locations is replaced by a point asset at its coordinate.
     */
    private fun updateSelectedAssetTypeFromSavedLocations(savedLocations: List<ISearchableMapAsset>) {
        // Takes the asset from Success data or from a Loading state's pending asset; with neither
        // there is nothing to check.
        val selectedAsset: ISelectableMapAsset = when (val data = selectedAssetWeatherData.value) {
            is StatefulData.Success -> {
                data.data.asset
            }
            is StatefulData.Loading -> {
                data.loadingData as? ISelectableMapAsset
            }
            else -> null
        } ?: return

        // A saved location matches by id or by equal coordinate.
        val newAsset = savedLocations.find { it.id == selectedAsset.id ||
                it.location.coordinate == selectedAsset.location.coordinate }

        val selectedAssetIsSavedLocation = selectedAsset is SavedLocationMapAsset

        //find new asset
        val assetToMap = if (!selectedAssetIsSavedLocation && newAsset != null)
            // A plain selection that matches a saved location switches to that saved location.
            newAsset as ISelectableMapAsset
        else
            null

        //map Point asset to AssetLocation
        val mappedMapAsset = if (selectedAssetIsSavedLocation && newAsset == null) {
            // A saved-location selection with no match becomes a point at the same coordinate,
            // keeping its name or, without one, the coordinate's display name; in every other case
            // nothing is set.
            val name = selectedAsset.location.name
            PointMapAsset(
                selectedAsset.location.coordinate,
                name ?: selectedAsset.location.coordinate.displayName
            )
        } else assetToMap

        mappedMapAsset?.let {
            selectedAssetUseCase.setSelectedAsset(it)
        }
    }

    private fun createPrecipitationDataEntry(
        precipitationHYPMeasurementRange: HYPMeasurementRange?,
        hypTimelinePoint: HYPTimelinePoint,
        index: Int,
        weatherParameterMapper: IWeatherParameterMapper,
        nowTime: Date
    ): PrecipitationTimelineChartEntry? {
        // Points missing the range, the precipitation or its type produce no entry.
        if (precipitationHYPMeasurementRange == null || hypTimelinePoint.precipitation == null || hypTimelinePoint.precipitationType?.value == null)
            return null

        val precipitationDescription = weatherParameterMapper.map(
            PrecipitationParameter(
                hypTimelinePoint.precipitationType?.value ?: throw NullPointerException(),
                hypTimelinePoint.precipitation ?: throw NullPointerException(),
                precipitationHYPMeasurementRange
            )
        )
        // relativeTimeMilliseconds is the point time minus nowTime: a point at 10:30 with now at
        // 10:00 gives 1,800,000.
        return PrecipitationTimelineChartEntry(
            originalValue = hypTimelinePoint.precipitation?.amount?.toFloat() ?: throw NullPointerException(),
            weatherUnits = hypTimelinePoint.precipitation?.units ?: throw NullPointerException(),
            scaledValue = precipitationDescription,
            index = index,
            precipitationType = hypTimelinePoint.precipitationType?.value ?: throw NullPointerException(),
            precipitationTypeTag = WeatherCode.getWeatherCodeForTimelinePoint(hypTimelinePoint).displayName,
            actualDate = hypTimelinePoint.observationTime.value,
            relativeTimeMilliseconds = getTimestampDiff(hypTimelinePoint.observationTime.value?.time,nowTime.time )
        )
    }

    /**
     * A missing time on either side gives 0, so the entry is placed at now.
     */
    private fun getTimestampDiff(entryDate: Long?, currentDate: Long?): Long {
        if (entryDate == null || currentDate == null) return 0L
        return entryDate - currentDate
    }
}
