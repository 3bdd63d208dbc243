/*
 * Turns domain map assets into Google Maps views that are already placed on a given map.
 * Point-like assets become markers, polygon assets become clickable polygons, and any other asset
 * type yields null. Each helper builds the view, adds it at the asset's location coordinate and
 * returns it for later selection, deselection or removal.
 */
package co.cyranex.hypmap.google

import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.hypmap.assets.concretes.HubMapAsset
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.hypmap.assets.concretes.PolygonMapAsset
import co.cyranex.hypmap.assets.concretes.SavedLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.IDisplayableImageMapAsset
import co.cyranex.hypmap.assets.interfaces.IMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.PolygonOptions

fun IMapAsset.addAssetViewToMap(map: GoogleMap): IGoogleMapAssetView? = when (this) {
  is CurrentLocationMapAsset -> addMarkerAssetViewToMap(map, this)
  is PointMapAsset -> addMarkerAssetViewToMap(map, this)
  is SavedLocationMapAsset -> addMarkerAssetViewToMap(map, this)
  is PolygonMapAsset -> addPolygonAssetViewToMap(map, this)
  is HubMapAsset -> addMarkerAssetViewToMap(map, this)
  else -> null
}

private fun addMarkerAssetViewToMap(map: GoogleMap, selectableMapAsset: ISelectableMapAsset): IGoogleMapAssetView {
  // Assets that also carry a normal image get a marker with both images and show the normal one
  // first. Other assets get only the selected image, which is shown at once and kept on deselect
  // because deselect has no image to switch to.
  val markerAssetView = if (selectableMapAsset is IDisplayableImageMapAsset) {
    MarkerAssetView.createWith(selectableMapAsset.selectedImageResource, selectableMapAsset.imageResource)
  } else {
    MarkerAssetView.createWith(selectableMapAsset.selectedImageResource)
  }

  markerAssetView.addToMap(map, selectableMapAsset.location.coordinate)
  return markerAssetView
}

private fun addPolygonAssetViewToMap(map: GoogleMap, polygonMapAsset: PolygonMapAsset): IGoogleMapAssetView {
  // Points are added in list order, which sets the polygon outline; clickable lets the map report
  // taps on the polygon.
  val polygonOptions = PolygonOptions()
    .clickable(true)
    .addAll(polygonMapAsset.coordinateList.toLatLngList())
    .fillColor(polygonMapAsset.fillColor)
    .strokeColor(polygonMapAsset.strokeColor)
    .strokeWidth(polygonMapAsset.strokeWidth)
    .strokeJointType(JointType.ROUND)

  val polygonAssetView = PolygonAssetView.createWith(polygonOptions, polygonMapAsset.selectedImageResource)
  polygonAssetView.addToMap(map, polygonMapAsset.location.coordinate)
  return polygonAssetView
}
