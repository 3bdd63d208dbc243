/*
 * Connects a Google Maps instance to the app's map interface: it moves the camera, manages
 * time-based tile layers, shows dynamic and selectable assets, and displays lightning data with a
 * perimeter image. Map events (long click, camera move and idle, marker and polygon clicks) come
 * back through the listener methods, which update the selection, the viewport callbacks and the
 * tile overlays. The static layer dictionary holds the selected layers; its keys also decide
 * whether lightning is fetched, refreshed every cycle and drawn. Lightning fetches and tile loads
 * share one loading counter, which is reported to an outside listener. The container lifecycle
 * starts and stops the lightning refresh, and updateWithMap moves all of this state onto a new
 * map.
 */
package co.cyranex.hypmap.google

import android.content.Context
import androidx.annotation.RawRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.OverlayType
import co.cyranex.core.common.OverlayType.Lightning
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.date.SystemDate
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import co.cyranex.core.tasks.RepeatedTask
import co.cyranex.hypmap.IHYPMap
import co.cyranex.hypmap.IHYPMap.IMapViewportListener
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.hypmap.assets.interfaces.IMapAsset
import co.cyranex.hypmap.assets.interfaces.IRemovableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.LayerViewModel
import co.cyranex.hypmap.layers.MapTile
import co.cyranex.hypmap.layers.MapTileUtils
import co.cyranex.hypmap.lightning.LightningClustersManager
import co.cyranex.hypmap.lightning.domain.ILightningDataListener
import co.cyranex.hypmap.lightning.domain.LightningClusterViewModel
import co.cyranex.hypmap.lightning.domain.LightningData
import co.cyranex.hypmap.lightning.domain.LightningDataProvider
import co.cyranex.hypmap.lightning.domain.LightningMapItem
import co.cyranex.hypmap.lightning.ui.LightningDataToLightningViewModelMapper
import co.cyranex.hypmap.lightning.ui.LightningGroupManager
import co.cyranex.hypmap.lightning.ui.LightningPerimeterUIModel
import co.cyranex.hypmap.utils.GeocoderManagerProvider
import co.cyranex.hypmap.utils.IGeocoderManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HYPGoogleMap(
    internal val context: Context,
    private var map: GoogleMap,
    private val mapCoroutineScope: CoroutineScope,
    containerLifecycle: Lifecycle
) : IHYPMap,
    GoogleMap.OnMapLongClickListener,
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnPolygonClickListener,
    GoogleMap.OnCameraMoveStartedListener,
    LifecycleObserver,
    GoogleMap.OnCameraIdleListener {

    /**
     * The setter stores the value first and then passes it on, so setStaticLayersDate sees the new
     * date and compares it with the date the tile overlays last showed.
     */
    override var date = SystemDate.now()
        set(value) {
            field = value
            setStaticLayersDate(date)
        }

    /**
     * Written through value, so selection changes must happen on the main thread, as LiveData
     * requires.
     */
    override val selectedAsset = MutableLiveData<ISelectableMapAsset?>()
    override val zoomLevel: Float get() = map.cameraPosition.zoom
    /**
     * Turns the visible region into tile coordinates: farLeft gives the top-left corner and
     * nearRight the bottom-right. The zoom is truncated, so a camera at zoom 12.7 asks for zoom-12
     * tiles.
     */
    override val visibleTiles: List<MapTile>
        get() {
            val currentProjection = map.projection
            val visibleRegion = currentProjection.visibleRegion
            val mapLeft = visibleRegion.farLeft.longitude
            val mapTop = visibleRegion.farLeft.latitude
            val mapRight = visibleRegion.nearRight.longitude
            val mapBottom = visibleRegion.nearRight.latitude
            return MapTileUtils.getVisibleTiles(
                mapLeft,
                mapTop,
                mapRight,
                mapBottom,
                zoomLevel.toInt()
            )
        }

    override var rotateGesturesEnabled: Boolean
        get() {
            return map.uiSettings.isRotateGesturesEnabled
        }
        set(value) {
            map.uiSettings.isRotateGesturesEnabled = value
        }

    /**
     * Holds only the lazily built lightning managers, and each one adds itself on first use.
     * Camera idle events reach a manager only after something has used it.
     */
    private val cameraIdleListeners by lazy { mutableListOf<GoogleMap.OnCameraIdleListener>() }

    private val geocoderManager: IGeocoderManager = GeocoderManagerProvider.get(context)

    /**
     * Built with the map that is current on first use, and registered for camera idle events at
     * that moment.
     */
    private val lightningGroupManager by lazy {
        LightningGroupManager(context, map, mapCoroutineScope).also {
            cameraIdleListeners.add(it)
        }
    }

    private val lightningClustersManager by lazy {
        LightningClustersManager(context, map, mapCoroutineScope).also {
            cameraIdleListeners.add(it)
        }
    }

    /**
     * Creating this manager also sets cameraIdleDynamicViewsListener, so that listener stays null
     * until the manager is first used.
     */
    private val dynamicViewsManager by lazy {
        DynamicViewsManager(map, mapCoroutineScope).also {
            cameraIdleDynamicViewsListener = it
        }
    }

    /**
     * Keys are all selected layers. Only tile layers get a TileOverlayOverTime; other layers, such
     * as Lightning, are stored with null so they still count as selected.
     */
    private val staticLayersDictionary = mutableMapOf<LayerViewModel, TileOverlayOverTime?>()
    private lateinit var lightningDataRepeatedTask: RepeatedTask
    private lateinit var lightningDataListener: ILightningDataListener
    private lateinit var internalLayerLoadListener: ILayerLoadListener
    private var selectedAssetView: IGoogleMapAssetView? = null
    private var longClickEnabled: Boolean = true
    private var staticLayersDate: Date = SystemDate.now()
    private var mapViewportListener: IMapViewportListener? = null
    private var externalLayerLoadListener: ILayerLoadListener? = null
    private var cameraIdleDynamicViewsListener: GoogleMap.OnCameraIdleListener? = null
    /**
     * Number of loads still running, across lightning fetches and tile loads.
     * updateOverlayLoadingListener keeps it from going below zero.
     */
    private var loadingOverlaysCount: Int = 0
    /**
     * Null until the first camera move, so the first move never reports a zoom change.
     */
    private var lastZoomLevel: Float? = null
    private var lightningRadiusOverlay: GroundOverlay? = null
    internal var lightningPerimeterUIModel: LightningPerimeterUIModel? = null

    init {
        // The task and both listeners must exist before the observer is added, because adding an
        // observer to an already started lifecycle delivers ON_START at once, and onForeground
        // uses the task.
        lightningDataRepeatedTask =
            RepeatedTask(60_000L) { setLightnings(isForced = true) }

        lightningDataListener = createLightningDataListener()
        internalLayerLoadListener = createInternalLayerLoadListener()

        // Registers this object for every map callback that the class handles.
        setListeners()
        containerLifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        // Starts the refresh only if the lightning layer is selected; otherwise nothing runs in
        // the foreground.
        startLightningDataAutoRefresh()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        stopLightningDataAutoRefresh()
    }

    override fun setAllGesturesEnabled(enabled: Boolean) {
        map.uiSettings.setAllGesturesEnabled(enabled)
        // Long clicks are gated by this flag in onMapLongClick, because gesture settings alone do
        // not turn off the long-click listener.
        longClickEnabled = enabled
    }

    override fun setMinZoomLevel(zoomLevel: Float) {
        map.setMinZoomPreference(zoomLevel)
    }

    override fun setMaxZoomLevel(zoomLevel: Float) {
        map.setMaxZoomPreference(zoomLevel)
    }

    override fun zoomTo(zoomLevel: Float, withAnimation: Boolean) {
        val cameraUpdate = CameraUpdateFactory.zoomTo(zoomLevel)
        if (withAnimation) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    override fun moveTo(coordinate: Coordinate, zoomLevel: Float?, withAnimation: Boolean) {
        // With a null zoom the current camera zoom is kept, so only the center moves.
        val zoomLevelTo = zoomLevel ?: this.zoomLevel
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            coordinate.toLatLng(),
            zoomLevelTo
        )
        if (withAnimation) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    override fun setViewPortBounds(
        coordinate: Coordinate,
        width: Int,
        height: Int,
        withAnimation: Boolean
    ) {
        // Passing the width and height lets the bounds be applied before the map view is laid out.
        // The padding is zero, so the bounds fill the given size.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            coordinate.toLatLng().getViewPortBounds(15000),
            width,
            height,
            0
        )
        if (withAnimation) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    override fun setViewPortBounds(coordinate: Coordinate, withAnimation: Boolean) {
        // This form uses the map view's own size, so it needs the map to be laid out already.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            coordinate.toLatLng().getViewPortBounds(15000),
            0
        )
        if (withAnimation) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    override fun setSelectedAsset(
        selectableMapAsset: ISelectableMapAsset,
        width: Int,
        height: Int,
        withAnimation: Boolean
    ) {
        setSelectedAssetOnMap(selectableMapAsset, width, height, withAnimation = withAnimation)
    }

    override fun setSelectedAsset(selectableMapAsset: ISelectableMapAsset, withAnimation: Boolean) {
        // No view is chosen here, so updateSelectedAsset looks up the view in the dynamic assets
        // or adds a new one.
        setSelectedAsset(selectableMapAsset, null, withAnimation = withAnimation)
    }

    override fun setStyle(@RawRes mapStyleRawDescription: Int) {
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, mapStyleRawDescription))
    }

    override fun setStaticLayers(layers: List<LayerViewModel>) {
        // Set differences of the current keys and the new list: with current {A, B} and new [B,
        // C], C is added, A is removed and B has its transparency updated.
        val layersToAdd = layers.minus(staticLayersDictionary.keys)
        val layersToRemove = staticLayersDictionary.keys.minus(layers)
        val layersToUpdate = layers.intersect(staticLayersDictionary.keys)

        layersToAdd.forEach {
            // Non-tile layers get null and draw nothing themselves; they only mark the layer as
            // selected.
            staticLayersDictionary[it] =
                if (it.overlayType.isTilesLayer) {
                    TileOverlayOverTime(
                        map,
                        staticLayersDate,
                        it,
                        internalLayerLoadListener,
                        context
                    )
                } else null
        }
        layersToRemove.forEach {
            val tileOverlayOverTime = staticLayersDictionary.remove(it)
            if (it.overlayType.isTilesLayer) {
                // Clears the removed layer's tiles from the map; non-tile layers have no overlay
                // to clear.
                tileOverlayOverTime?.clearTileOverlay()
            }
        }
        layersToUpdate.forEach {
            staticLayersDictionary[it]?.setTransparency(it.transparency, date)
        }

        // Lightning is fetched again unless it was selected both before and after. If it was just
        // added, setLightnings starts a fetch; if it was removed or is absent, setLightnings
        // clears the lightning items and stops the refresh.
        val isLightningLayerIncludedInLayers = layersToUpdate.any { it.overlayType == Lightning }
        if (!isLightningLayerIncludedInLayers) {
            setLightnings()
        }
    }

    override fun setDynamicAssets(assets: List<IMapAsset>) {
        dynamicViewsManager.setDynamicMapAssets(assets)
        // The selected asset's view is recreated after the dynamic assets change, so the selection
        // stays drawn.
        recreateSelectedAssetViewOnMap()
    }

    override fun preloadTilesForPlay(overlayTypes: List<OverlayType>, mapOverlayTiles: List<MapOverlayTile>?) {
        // Only stored layers whose type is requested are preloaded. Non-tile layers have a null
        // value and are skipped, and a null tile list preloads nothing.
        staticLayersDictionary
            .filter { overlayTypes.any { overlay -> overlay == it.key.overlayType } }
            .forEach {
                mapOverlayTiles?.forEach { tile ->
                    val tileOverlay =
                        it.value?.addTileOverlayForTimeIfIfAbsent(
                            Date(tile.timestamp),
                            it.key.overlayType,
                            it.key.transparency
                        )
                    // Preloaded overlays get a fixed 1.0f. The layer's own transparency is applied
                    // later, when refreshStaticLayersForDate makes that date current.
                    tileOverlay?.setTransparency(1.0f)
                }
            }
    }

    override fun onMapLongClick(latLng: LatLng?) {
        if (!longClickEnabled) {
            return
        }

        if (latLng == null) {
            // A null position clears the current selection instead of selecting something.
            removeSelectedMapAsset()
        } else {
            val coordinate = Coordinate(latLng.latitude, latLng.longitude)
            // The address is looked up at once, on the thread that delivers the long click, before
            // the point asset is selected and the camera moves to it.
            val selectablePointMapAsset = PointMapAsset(
                coordinate,
                geocoderManager.getAddressAsString(coordinate)
            )
            setSelectedAsset(selectablePointMapAsset, withAnimation = true)
        }
    }

    override fun setMapViewportChangedListener(listener: IMapViewportListener?) {
        mapViewportListener = listener
    }

    override fun setLayerLoadListener(layerLoadListener: ILayerLoadListener?) {
        externalLayerLoadListener = layerLoadListener
    }

    override fun centerMap() {
        selectedAsset.value?.let {
            moveTo(it.location.coordinate, withAnimation = true)
        }
    }

    override fun onCameraMove() {
        mapViewportListener?.onMapViewportChanged()
        // During any camera move, each tile layer drops every overlay except the one for the
        // current date, which removes the preloaded frames.
        removeOverlaysOverTime()
        lastZoomLevel?.let {
            // Reports the change as (new, old); moving from zoom 10 to 11 calls
            // onMapZoomChanged(11, 10). A move that keeps the zoom reports nothing.
            if (it != zoomLevel) {
                mapViewportListener?.onMapZoomChanged(zoomLevel, it)
            }
        }
        lastZoomLevel = zoomLevel
    }

    override fun onCameraIdle() {
        // Only managers created so far get the event, followed by the dynamic views manager if it
        // exists.
        cameraIdleListeners.forEach { it.onCameraIdle() }
        cameraIdleDynamicViewsListener?.onCameraIdle()
    }

    override fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            // Only user gestures are reported; camera moves started by the app or the API are
            // ignored.
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> mapViewportListener?.onMapMoved()
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Returning true consumes the click, which stops the map's default handling of marker
        // clicks.
        return onAssetViewClick(MarkerAssetView.createWith(marker))
    }

    override fun onPolygonClick(polygon: Polygon) {
        onAssetViewClick(PolygonAssetView.createWith(polygon))
    }

    //region Internal Functions
    /**
     * Replaces the underlying google map and restores layers, assets and listeners on it.
     */
    fun updateWithMap(newMap: GoogleMap) {
        // The old map is cleared first so its overlays and views do not stay on it. After the
        // swap, layers, dynamic views, listeners and the selection are rebuilt on the new map, in
        // that order.
        map.clear()
        map = newMap
        setStaticLayersAgain()
        dynamicViewsManager.updateWithMap(map)
        // The new map starts with no listeners, so they must be set again here.
        setListeners()
        recreateSelectedAssetViewOnMap()
    }

    private fun recreateSelectedAssetViewOnMap() {
        if (selectedAsset.value != null) {
            selectedAssetView?.recreateOnMap(map)
        }
    }

    private fun setStaticLayersAgain() {
        // The dictionary is emptied so setStaticLayers treats every layer as new and builds its
        // overlays on the current map. This also causes lightning to be fetched again, because no
        // layer counts as updated.
        val currentStaticLayers = staticLayersDictionary.keys.toList()
        staticLayersDictionary.clear()
        setStaticLayers(currentStaticLayers)
    }
    //endregion

    //region Private Functions
    private fun createLightningDataListener(): ILightningDataListener {
        return object : ILightningDataListener {
            override fun onLightningDataReceived(lightningData: LightningData) {
                // The layer may have been deselected while the fetch ran, so selection is checked
                // again before any lightning is drawn.
                if (isLightningLayerSelected()) {
                    setLightningAssets(lightningData)
                } else {
                    clearLightningAssets()
                }
                // Each callback lowers the count once, which balances the single increase made in
                // setLightnings.
                updateOverlayLoadingListener(false)
            }

            override fun onLightningDataError(throwable: Throwable) {
                LoggerFactory.get.error(
                    TAG,
                    "An error occurred while getting lightning data - $throwable"
                )
                updateOverlayLoadingListener(false)
            }

            override fun onLightningDataCancelled() {
                updateOverlayLoadingListener(false)
            }
        }
    }

    private fun createInternalLayerLoadListener(): ILayerLoadListener {
        return object : ILayerLoadListener {
            override fun onLayerLoadStateChanged(isLoading: Boolean) {
                updateOverlayLoadingListener(isLoading)
            }
        }
    }

    @Synchronized
    private fun updateOverlayLoadingListener(isLoading: Boolean) {
        if (isLoading) {
            loadingOverlaysCount++
        } else if (loadingOverlaysCount > 0) {
            loadingOverlaysCount--
        }

        externalLayerLoadListener?.onLayerLoadStateChanged(loadingOverlaysCount > 0)
    }

    private fun onAssetViewClick(assetView: ISelectableGoogleMapAssetView): Boolean {
        // MarkerAssetView and PolygonAssetView build a new wrapper for each click, so the lookup
        // compares with ==. It only matches if the view's equality treats that wrapper like the
        // stored view. The search checks every dynamic asset.
        val selectedAsset = dynamicViewsManager.dynamicMapAssetsDictionary
            .filter { it.value == assetView }
            .keys.firstOrNull()

        // Views that cannot be selected give false, which leaves a marker click to the map's
        // default handling.
        if (selectedAsset != null && dynamicViewsManager.dynamicMapAssetsDictionary[selectedAsset] is ISelectableGoogleMapAssetView) {
            setSelectedAsset(
                selectedAsset,
                dynamicViewsManager.dynamicMapAssetsDictionary[selectedAsset] as ISelectableGoogleMapAssetView,
                withAnimation = true
            )
            return true
        }

        return false
    }

    private fun setSelectedAssetOnMap(
        selectableMapAsset: ISelectableMapAsset,
        width: Int,
        height: Int,
        withAnimation: Boolean
    ) {
        // Selecting the same asset again does nothing, so the camera does not move again.
        if (!isAssetDiffersFromSelectedAsset(selectableMapAsset)) {
            return
        }

        updateSelectedAsset(selectableMapAsset)
        setViewPortBounds(
            selectableMapAsset.location.coordinate,
            width,
            height,
            withAnimation
        )
    }

    private fun setSelectedAsset(
        selectableMapAsset: ISelectableMapAsset,
        chosenAssetView: ISelectableGoogleMapAssetView? = null,
        withAnimation: Boolean
    ) {
        if (!isAssetDiffersFromSelectedAsset(selectableMapAsset)) {
            return
        }

        // The clicked view is passed along when there is one, so the view already on the map is
        // selected instead of a new one being looked up or added.
        updateSelectedAsset(selectableMapAsset, chosenAssetView)
        setViewPortBounds(selectableMapAsset.location.coordinate, withAnimation)
    }

    private fun setListeners() {
        map.setOnMapLongClickListener(this)
        map.setOnCameraMoveListener(this)
        map.setOnCameraMoveStartedListener(this)
        map.setOnMarkerClickListener(this)
        map.setOnPolygonClickListener(this)
        map.setOnCameraIdleListener(this)
    }

    private fun setStaticLayersDate(date: Date) {
        // Overlays are refreshed only when the date really changes; setting the same date again
        // changes nothing.
        if (staticLayersDate != date) {
            refreshStaticLayersForDate(date)
        }
        staticLayersDate = date
    }

    private fun refreshStaticLayersForDate(date: Date) {
        staticLayersDictionary.forEach {
            // Gets or creates the overlay for the new date, gives it the layer's transparency and
            // hides the other dates. Non-tile layers have a null value and are skipped.
            val newTileOverlay = it.value?.addTileOverlayForTimeIfIfAbsent(
                date,
                it.key.overlayType,
                it.key.transparency
            )
            if (newTileOverlay != null) {
                newTileOverlay.setTransparency(it.key.transparency)
                it.value?.hideTileOverlaysExcept(newTileOverlay)
            }
        }
    }

    /**
     * The loading count goes up before the fetch, and each listener callback brings it down once.
     * In the else branch the current state is reported without changing the count. isForced is
     * true only from the repeated task.
     */
    private fun setLightnings(isForced: Boolean = false) {
        if (isLightningLayerSelected()) {
            updateOverlayLoadingListener(true)
            LightningDataProvider.getLightningData(mapCoroutineScope, lightningDataListener, isForced)
            startLightningDataAutoRefresh()
        } else {
            clearLightningAssets()
            stopLightningDataAutoRefresh()
            externalLayerLoadListener?.onLayerLoadStateChanged(loadingOverlaysCount > 0)
        }
        // Runs in both branches, so the perimeter image appears or goes away together with the
        // lightning layer.
        setLightningRadius()
    }

    private fun startLightningDataAutoRefresh() {
        // The refresh task is started only while the lightning layer is selected; stopping has no
        // such check.
        if (isLightningLayerSelected()) {
            lightningDataRepeatedTask.start()
        }
    }

    private fun stopLightningDataAutoRefresh() {
        lightningDataRepeatedTask.stop()
    }

    private fun isLightningLayerSelected(): Boolean {
        // Compares the keys, so the Lightning layer counts as selected even though its stored
        // value is null.
        return staticLayersDictionary.any { it.key.overlayType == Lightning }
    }

    private fun setLightningAssets(lightningData: LightningData?) {
        // Mapping runs off the main thread; the map managers are then updated on the main thread,
        // as map objects need. A null lightningData is the path clearLightningAssets uses.
        mapCoroutineScope.launchAndForget(Dispatchers.Default) {
            val viewModels = LightningDataToLightningViewModelMapper.map(lightningData)
            withContext(Dispatchers.Main) {
                updateLightnings(viewModels.lightnings)
                updateLightningClusters(viewModels.lightningClusters)
            }
        }
    }

    /**
     * Passes the given lightnings to the lightning group manager to show on the view
     *
     * @param lightnings lightning view models to update on the manager
     */
    internal fun updateLightnings(lightnings: List<LightningMapItem>) {
        // The first call creates the group manager, and creating it adds it to the camera idle
        // listeners.
        lightningGroupManager.refreshItems(lightnings)
    }

    /**
     * Updates clusters from the list given to the clustering manager to show on the view
     *
     * @param lightningClustersViewModels lightning cluster view models to update on manager
     */
    internal fun updateLightningClusters(lightningClustersViewModels: List<LightningClusterViewModel>) {
        lightningClustersManager.refreshClusters(lightningClustersViewModels)
    }

    private fun clearLightningAssets() {
        // Any fetch still running is cancelled before the shown lightning items are replaced with
        // the result of mapping null.
        LightningDataProvider.cancelLightningFetchIfPossible()
        setLightningAssets(null)
    }

    private fun removeOverlaysOverTime() {
        staticLayersDictionary.values.forEach { tileOverlayOverTming ->
            tileOverlayOverTming?.getTileOverlayForTime(staticLayersDate)?.let {
                tileOverlayOverTming.removeTileOverlaysExcept(it)
            }
        }
    }

    private fun updateSelectedAsset(
        newSelectableMapAsset: ISelectableMapAsset,
        chosenAssetView: ISelectableGoogleMapAssetView? = null
    ) {
        // Must run before the value is replaced, because it acts on the old selection.
        handleCurrentSelectedAsset()
        selectedAsset.value = newSelectableMapAsset
        dynamicViewsManager.setSelectedAsset(newSelectableMapAsset)

        // Uses the clicked view first, then the view already on the map for this asset, and last a
        // newly added view, which may be null.
        val selectedAssetView =
            chosenAssetView ?: dynamicViewsManager.dynamicMapAssetsDictionary[newSelectableMapAsset]
            ?: addNewAssetView(newSelectableMapAsset)

        this.selectedAssetView = selectedAssetView
        (this.selectedAssetView as? ISelectableGoogleMapAssetView)?.select()
        // Moves the perimeter image to the new selected location.
        setLightningRadius()
    }

    private fun addNewAssetView(mapAsset: IMapAsset): IGoogleMapAssetView? {
        val assetView = dynamicViewsManager.dynamicMapAssetsDictionary[mapAsset]
        if (assetView != null) return assetView

        val assetViewToAdd = mapAsset.addAssetViewToMap(map)
        // Only selectable assets with a view are stored, so removeSelectedMapAsset can later find
        // and drop them.
        if (assetViewToAdd != null && mapAsset is ISelectableMapAsset) {
            dynamicViewsManager.dynamicMapAssetsDictionary[mapAsset] = assetViewToAdd
        }
        return assetViewToAdd
    }

    private fun handleCurrentSelectedAsset() {
        //If asset is removable or missing remove view and data from map, if not, deselect
        var currentSelectedAsset = selectedAsset.value
        // A null value also takes the !is branch. With no selection it calls
        // removeSelectedMapAsset; an asset that is not removable is only deselected; a removable
        // asset is fully removed.
        when (currentSelectedAsset) {
            !is IRemovableMapAsset -> {
                if (currentSelectedAsset != null)
                    deselectSelectedMapAsset()
                else
                    removeSelectedMapAsset()
            }
            else -> {
                removeSelectedMapAsset()
            }
        }
    }

    private fun deselectSelectedMapAsset() {
        (selectedAssetView as? ISelectableGoogleMapAssetView)?.deselect()
    }

    private fun removeSelectedMapAsset() {
        // Removes the view, the dictionary entry, the selected value and the manager's selection
        // together, so no part keeps the old asset.
        selectedAssetView?.removeFromMap()
        selectedAssetView = null

        selectedAsset.value?.let {
            dynamicViewsManager.dynamicMapAssetsDictionary.remove(it)
        }

        selectedAsset.value = null
        dynamicViewsManager.setSelectedAsset(null)
    }

    private fun isAssetDiffersFromSelectedAsset(newSelectableMapAsset: ISelectableMapAsset): Boolean {
        val selectedAsset = selectedAsset.value
        // Only location and type are compared, so two assets of the same type at the same place
        // count as the same selection. Having nothing selected always counts as different.
        return selectedAsset == null ||
                selectedAsset.location != newSelectableMapAsset.location ||
                selectedAsset.type != newSelectableMapAsset.type
    }

    internal fun setLightningRadius() {
        // The old overlay is always removed first, so at most one perimeter image is on the map.
        clearLightningRadius()
        if (!isLightningLayerSelected() || lightningPerimeterUIModel == null) {
            return
        }

        // With no selected asset, no perimeter is drawn. The bitmap is centered on the asset, with
        // its width and height given in meters, and zIndex 1.0f puts it above ground overlays at
        // the default zIndex 0.
        selectedAsset.value?.location?.coordinate?.toLatLng()?.let {
            try {
                val imageOverlayOptions = GroundOverlayOptions()
                    .image(
                        BitmapDescriptorFactory.fromBitmap(
                            lightningPerimeterUIModel!!.bitmap
                        )
                    )
                    .position(
                        it,
                        lightningPerimeterUIModel!!.bitmapWidthInMeters,
                        lightningPerimeterUIModel!!.bitmapHeightInMeters
                    )
                    .zIndex(1.0f)
                lightningRadiusOverlay = map.addGroundOverlay(imageOverlayOptions)
            } catch (ex: Exception) {
                LoggerFactory.get.error(
                    TAG,
                    "An error occurred while setting lightning perimeter - $ex"
                )
            }

        }
    }

    private fun clearLightningRadius() {
        lightningRadiusOverlay?.remove()
        lightningRadiusOverlay = null
    }

    override fun setLightningPerimeters(lightningPerimeters: LightningPerimeters?) {
        mapCoroutineScope.launchAndForget(Dispatchers.Default) {
            // The UI model is built off the main thread, and the overlay is then drawn on the main
            // thread, where map calls must run.
            lightningPerimeterUIModel = LightningPerimeterUIModel(context, lightningPerimeters)
            withContext(Dispatchers.Main) {
                setLightningRadius()
            }
        }
    }

    //endregion

    companion object {
        /**
         * Log tag used for the lightning fetch and perimeter error messages.
         */
        private const val TAG = "HYPGoogleMap"
    }
}
