/*
 * Declares a map abstraction covering gestures, static layers, the shown date, style, dynamic
 * assets and their selection, lightning perimeters, viewport and zoom, and tile preloading.
 * Callers push state through setters, read the selection back through a LiveData, and hear about
 * viewport changes through one settable listener.
 */
package co.cyranex.hypmap

import androidx.lifecycle.LiveData
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.OverlayType
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import co.cyranex.hypmap.assets.interfaces.IMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.LayerViewModel
import co.cyranex.hypmap.layers.MapTile
import java.util.Date

interface IHYPMap {
    fun setAllGesturesEnabled(enabled: Boolean)
    var rotateGesturesEnabled: Boolean
    // layers
    fun setLayerLoadListener(layerLoadListener: ILayerLoadListener?)
    fun setStaticLayers(layers: List<LayerViewModel>)
    // date
    var date: Date
    // styles
    fun setStyle(mapStyleRawDescription: Int)
    // assets
    fun setDynamicAssets(assets: List<IMapAsset>)

    /**
     * The width and height overloads mirror those of setViewPortBounds; withAnimation defaults to
     * false here, and Kotlin does not let an implementation change that default.
     */
    fun setSelectedAsset(selectableMapAsset: ISelectableMapAsset, width: Int, height: Int, withAnimation: Boolean = false)
    fun setSelectedAsset(selectableMapAsset: ISelectableMapAsset, withAnimation: Boolean = false)
    /**
     * The type is nullable, so observers must handle an absent selection.
     */
    val selectedAsset: LiveData<ISelectableMapAsset?>

    // lightning
    fun setLightningPerimeters(lightningPerimeters: LightningPerimeters?)

    // viewport
    fun setViewPortBounds(coordinate: Coordinate, width: Int, height: Int, withAnimation: Boolean = false)
    fun setViewPortBounds(coordinate: Coordinate, withAnimation: Boolean = false)

    fun moveTo(coordinate: Coordinate, zoomLevel: Float? = null, withAnimation: Boolean = false)
    fun setMaxZoomLevel(zoomLevel: Float)
    fun setMinZoomLevel(zoomLevel: Float)
    fun zoomTo(zoomLevel: Float, withAnimation: Boolean = false)
    val zoomLevel: Float
    val visibleTiles: List<MapTile>

    /**
     * The listener may be null; it reports moves, zoom changes with both new and previous levels,
     * and general viewport changes.
     */
    fun setMapViewportChangedListener(listener: IMapViewportListener?)
    interface IMapViewportListener {
        fun onMapMoved()
        fun onMapZoomChanged(newZoomLevel: Float, previousZoomLevel: Float)
        fun onMapViewportChanged()
    }

    fun preloadTilesForPlay(overlayTypes: List<OverlayType>, mapOverlayTiles: List<MapOverlayTile>?)

    fun centerMap()
}
