/*
 * Wraps a Google Maps marker that can switch between a selected and a deselected image. addToMap
 * records a weak reference to the map and the position, then draws the deselected image if
 * present, otherwise the selected one. select and deselect swap the icon of the existing marker.
 * The last options used are kept so recreateOnMap can put an equivalent marker on another map, and
 * equality and hash follow the wrapped marker.
 */
package co.cyranex.hypmap.google

import co.cyranex.core.common.Coordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.ref.WeakReference

/**
 * Concrete implementation for google maps markers.
 */
class MarkerAssetView private constructor(
  marker: Marker? = null,
  private val selectedImage: Int? = null,
  private val deselectedImage: Int? = null
) : ISelectableGoogleMapAssetView {

  private var baseCoordinate: Coordinate? = null
  private var marker: Marker? = marker
  private var markerOptions: MarkerOptions? = null
  /**
   * The map is held weakly so this view does not keep it alive; once the map is collected, icon
   * changes do nothing.
   */
  private var mapReference: WeakReference<GoogleMap> = WeakReference(null)

  override fun addToMap(map: GoogleMap, baseCoordinate: Coordinate) {
    this.mapReference = WeakReference(map)
    this.baseCoordinate = baseCoordinate
    deselectedImage?.let { setMarkerWithImage(it) } ?: selectedImage?.let { setMarkerWithImage(it) }
  }

  override fun recreateOnMap(map: GoogleMap) {
    this.mapReference = WeakReference(map)
    // Nothing is added if no image was ever set, because markerOptions is filled only by
    // setMarkerWithImage.
    markerOptions?.let { marker = map.addMarker(it) }
  }

  override fun select() {
    selectedImage ?: return
    setMarkerWithImage(selectedImage)
  }

  override fun deselect() {
    deselectedImage ?: return
    setMarkerWithImage(deselectedImage)
  }

  private fun setMarkerWithImage(newImage: Int) {
    mapReference.get()?.run {
      baseCoordinate?.let { newBaseCoordinate ->
        val imageBitmap = BitmapDescriptorFactory.fromResource(newImage)
        val markerOptions = MarkerOptions()
          .position(newBaseCoordinate.toLatLng())
          .icon(imageBitmap)

        // An existing marker only changes its icon and keeps its position; a new marker is created
        // only when none exists.
        marker?.run {
          setIcon(imageBitmap)
        } ?: createNewMarker(this, markerOptions)
        this@MarkerAssetView.markerOptions = markerOptions
      }
    }
  }

  private fun createNewMarker(nonNullMap: GoogleMap, nonNullMarkerOptions: MarkerOptions) {
    marker = nonNullMap.addMarker(nonNullMarkerOptions)
  }

  override fun removeFromMap() {
    marker?.remove()
    marker = null
  }

  override fun equals(other: Any?): Boolean {
    if (other !is MarkerAssetView) {
      return false
    }
    return marker == other.marker
  }

  override fun hashCode(): Int = marker?.hashCode() ?: 0

  companion object {
    fun createWith(selectedImage: Int, deselectedImage: Int): MarkerAssetView {
      return MarkerAssetView(
        selectedImage = selectedImage,
        deselectedImage = deselectedImage
      )
    }

    fun createWith(selectedImage: Int): MarkerAssetView {
      return MarkerAssetView(selectedImage = selectedImage)
    }

    fun createWith(marker: Marker): MarkerAssetView {
      return MarkerAssetView(marker = marker)
    }
  }
}
