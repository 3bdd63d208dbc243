/*
 * Draws a polygon on a Google map and, when selected, a single marker with an icon at a base
 * coordinate. addToMap or recreateOnMap adds the polygon from its stored options and re-adds the
 * marker whose options select stored. deselect removes that marker and forgets its options. The
 * map is held weakly, and equality and hash go by the polygon alone.
 */
package co.cyranex.hypmap.google

import co.cyranex.core.common.Coordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import java.lang.ref.WeakReference

class PolygonAssetView private constructor(private val polygonOptions: PolygonOptions = PolygonOptions(),
                                           private val selectedImage: Int? = null,
                                           private var polygon: Polygon? = null) : ISelectableGoogleMapAssetView {

    private var baseCoordinate: Coordinate? = null
    /**
     * Empty until addToMap or recreateOnMap runs, so select does nothing before then or once the
     * map has been collected.
     */
    private var mapReference: WeakReference<GoogleMap> = WeakReference(null)
    private var marker: Marker? = null
    /**
     * Set by select and cleared by deselect, so recreateOnMap re-adds the marker only while the
     * asset is selected.
     */
    private var markerOptions: MarkerOptions? = null

    companion object {
        fun createWith(polygonOptions: PolygonOptions, selectedImage: Int) = PolygonAssetView(polygonOptions, selectedImage)
        fun createWith(polygon: Polygon) = PolygonAssetView(polygon = polygon)
    }

    override fun addToMap(map: GoogleMap, baseCoordinate: Coordinate) {
        mapReference = WeakReference(map)
        this.baseCoordinate = baseCoordinate
        polygon = map.addPolygon(polygonOptions)
        markerOptions?.let {
            marker = map.addMarker(it)
        }
    }

    /**
     * Unlike addToMap this keeps the stored baseCoordinate, so a later select still places its
     * marker where it did before.
     */
    override fun recreateOnMap(map: GoogleMap) {
        mapReference = WeakReference(map)
        polygon = map.addPolygon(polygonOptions)
        markerOptions?.let {
            marker = map.addMarker(it)
        }
    }

    override fun select() {
        // Instances built from an existing Polygon have no image, so select returns here and shows
        // nothing.
        val selectedImage = selectedImage ?: return
        mapReference.get()?.let { map ->
            baseCoordinate?.let { baseCoordinate ->
                marker?.remove()
                // Removing the old marker first keeps at most one selection marker, and `also`
                // stores the options for recreateOnMap.
                marker = map.addMarker(MarkerOptions()
                    .position(baseCoordinate.toLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(selectedImage))
                    .also { markerOptions = it })
            }
        }
    }

    override fun deselect() {
        marker?.remove()
        markerOptions = null
    }

    override fun removeFromMap() {
        polygon?.remove()
        marker?.remove()
    }

    /**
     * Two instances whose polygon is still null compare equal, and hashCode gives 0 for them.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is PolygonAssetView) return false
        return polygon == other.polygon
    }

    override fun hashCode(): Int {
        return polygon.hashCode()
    }
}
