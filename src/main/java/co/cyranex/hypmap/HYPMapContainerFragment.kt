/*
 * Hosts a child HYPMapFragment, found in this fragment's own layout, and forwards map commands and
 * listeners to it. Almost every method passes a lambda to hypMapFragment.execute, and the lambda
 * receives the map and makes a single call on it. The exceptions are getDate and getVisibleTiles,
 * which read hypMapFragment.hypMap directly and yield null while it is null. The child reference
 * is only set in onViewCreated, so a call to any of these methods before then throws because of
 * the uninitialized lateinit property.
 */
package co.cyranex.hypmap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.OverlayType
import co.cyranex.core.extensions.roundDownToMinutes
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import co.cyranex.hypmap.assets.interfaces.IMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.LayerViewModel
import co.cyranex.hypmap.layers.MapTile
import java.util.Date

class HYPMapContainerFragment : Fragment() {
    /**
     * Assigned in onViewCreated. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hypMapFragment: HYPMapFragment

    /**
     * The host-facing callback interface. setMapViewportChangedListener maps the map's
     * onMapViewportChanged to onMapFragmentViewportChanged and passes the zoom and move events
     * through unchanged.
     */
    interface IMapContainerViewportListener {
        fun onMapFragmentViewportChanged()
        fun onMapZoomChanged(newZoomLevel: Float, previousZoomLevel: Float)
        fun onMapMoved()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_hyp_map_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment is declared in fragment_hyp_map_container. The cast throws if the id
        // resolves to nothing or to a fragment of another type.
        hypMapFragment = childFragmentManager.findFragmentById(R.id.hypMapContainerFragment_hypMapFragment) as HYPMapFragment
        // Must follow the lookup above, because initHypMapFragment dereferences hypMapFragment.
        initHypMapFragment()
    }

    /**
     * Enables all gestures and bounds zoom to the range 5.0 to 12.0 from the companion constants,
     * with each setting sent in its own execute call.
     */
    private fun initHypMapFragment() {
        hypMapFragment.execute { hypMap ->
            hypMap.setAllGesturesEnabled(true)
        }
        hypMapFragment.execute { hypMap ->
            hypMap.setMinZoomLevel(MAP_MIN_ZOOM_LEVEL)
        }
        hypMapFragment.execute { hypMap ->
            hypMap.setMaxZoomLevel(MAP_MAX_ZOOM_LEVEL)
        }
    }

    fun getDate(): Date? {
        // Bypasses execute, so this returns null whenever the child has no map yet.
        return hypMapFragment.hypMap?.date
    }

    /**
     * The map stores the date only after roundDownToMinutes has been applied with the given
     * argument, so getDate may return a different Date from the one passed in.
     */
    fun setDate(date: Date, roundDownToMinutes: Int) {
        hypMapFragment.execute { hypMap ->
            hypMap.date = date.roundDownToMinutes(roundDownToMinutes)
        }
    }

    fun setAllGesturesEnabled(enabled: Boolean) {
        hypMapFragment.execute { hypMap ->
            hypMap.setAllGesturesEnabled(enabled)
        }
    }

    fun zoomTo(zoomLevel: Float, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.zoomTo(zoomLevel, withAnimation)
        }
    }

    fun getVisibleTiles(): List<MapTile>? {
        // Follows the same direct-read null rule as getDate.
        return hypMapFragment.hypMap?.visibleTiles
    }

    /**
     * A null zoomLevel is forwarded as is, and hypMap.moveTo decides what that means.
     */
    fun moveTo(coordinate: Coordinate, zoomLevel: Float? = null, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.moveTo(coordinate, zoomLevel, withAnimation)
        }
    }

    fun setViewPortBounds(coordinate: Coordinate, width: Int, height: Int, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.setViewPortBounds(coordinate, width, height, withAnimation)
        }
    }

    fun setViewPortBounds(coordinate: Coordinate, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.setViewPortBounds(coordinate, withAnimation)
        }
    }

    /**
     * The observer is attached to the map's selectedAsset only inside the execute block, and it is
     * tied to owner's lifecycle.
     */
    fun observeSelectedAsset(owner: LifecycleOwner, observer: Observer<in ISelectableMapAsset?>) {
        hypMapFragment.execute { hypMap ->
            hypMap.selectedAsset.observe(owner, observer)
        }
    }

    fun setSelectedAsset(selectedMapAsset: ISelectableMapAsset, width: Int, height: Int, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.setSelectedAsset(selectedMapAsset, width, height, withAnimation)
        }
    }

    fun setSelectedAsset(selectedMapAsset: ISelectableMapAsset, withAnimation: Boolean = false) {
        hypMapFragment.execute { hypMap ->
            hypMap.setSelectedAsset(selectedMapAsset, withAnimation)
        }
    }

    fun setStyle(mapStyleRawDescription: Int) {
        hypMapFragment.execute { hypMap ->
            hypMap.setStyle(mapStyleRawDescription)
        }
    }

    fun setStaticLayers(layers: List<LayerViewModel>) {
        hypMapFragment.execute { hypMap ->
            hypMap.setStaticLayers(layers)
        }
    }

    fun setDynamicAssets(assets: List<IMapAsset>) {
        hypMapFragment.execute { hypMap ->
            hypMap.setDynamicAssets(assets)
        }
    }

    /**
     * Forwards both lists unchanged to the map's preloadTilesForPlay.
     */
    fun prepareMapOverlayTiles(overlayTypes: List<OverlayType>, mapOverlayTiles: List<MapOverlayTile>) {
        hypMapFragment.execute { hypMap ->
            hypMap.preloadTilesForPlay(overlayTypes, mapOverlayTiles)
        }
    }

    /**
     * A null value is passed straight through to setLightningPerimeters.
     */
    fun setLightningRadius(lightningPerimeters: LightningPerimeters?) {
        hypMapFragment.execute { hypMap ->
            hypMap.setLightningPerimeters(lightningPerimeters)
        }
    }

    /**
     * Each call registers a new adapter object. A null listener still installs an adapter, whose
     * callbacks then do nothing because of the safe calls.
     */
    fun setMapViewportChangedListener(listener: IMapContainerViewportListener?) {
        hypMapFragment.execute { hypMap ->
            hypMap.setMapViewportChangedListener(object : IHYPMap.IMapViewportListener {
                override fun onMapViewportChanged() {
                    listener?.onMapFragmentViewportChanged()
                }
                override fun onMapZoomChanged(newZoomLevel: Float, previousZoomLevel: Float) {
                    listener?.onMapZoomChanged(newZoomLevel, previousZoomLevel)
                }
                override fun onMapMoved() {
                    listener?.onMapMoved()
                }
            })
        }
    }

    /**
     * A null listener is forwarded unchanged.
     */
    fun setLayerLoadListener(layerLoadListener: ILayerLoadListener?) {
        hypMapFragment.execute { hypMap ->
            hypMap.setLayerLoadListener(layerLoadListener)
        }
    }

    fun centerMap() {
        hypMapFragment.execute { hypMap ->
            hypMap.centerMap()
        }
    }

    /**
     * These constants are read in this class only by initHypMapFragment. They are public
     * constants, so hosts can read the same limits.
     */
    companion object {
        // Zoom limits applied to the map when it is first set up.
        const val MAP_MIN_ZOOM_LEVEL = 5.0f
        const val MAP_MAX_ZOOM_LEVEL = 12.0f
    }
}
