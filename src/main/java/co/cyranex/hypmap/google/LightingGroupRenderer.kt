/*
 * Renders lightning items for a cluster manager. Single items get their vector icon, while
 * clusters get a bitmap drawn from an inflated layout showing the icon of a fresh item, or of the
 * first item, plus the item count. Whether a group is drawn as a cluster depends on a zoom level
 * that must be supplied through setCurrentZoomLevel; until then every group is drawn as separate
 * items. The one inflated layout is rewritten for every cluster icon.
 */
package co.cyranex.hypmap.google

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.cyranex.hypmap.R
import co.cyranex.hypmap.lightning.domain.LightningMapItem
import co.cyranex.hypmap.lightning.ui.LightningGroupManager
import co.cyranex.hypmap.utils.bitmapDescriptorFromVector
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.maps.android.ui.IconGenerator
import kotlin.math.pow

/**
 * Google Maps DefaultClusterRenderer in charge of displaying lightning and lightning cluster
 * icons on the map.
 */
internal class LightingGroupRenderer(
  private var context: Context,
  map: GoogleMap,
  clusterManager: LightningGroupManager
) : DefaultClusterRenderer<LightningMapItem>(context, map, clusterManager) {

  private val iconGenerator = IconGenerator(context)
  private val lightningLayout: View = LayoutInflater.from(context).inflate(R.layout.view_lightning_group_marker, null)

  private var latestZoomLevel: Float? = null
  private var poweredZoomLevel: Double? = null

  /**
   * With no background set, the generated bitmap holds only the contents of the lightning layout.
   */
  init {
    iconGenerator.setBackground(null)
    iconGenerator.setContentView(lightningLayout)
  }

  override fun onBeforeClusterItemRendered(
    item: LightningMapItem?,
    markerOptions: MarkerOptions?
  ) {
    markerOptions?.icon(item?.let {
      bitmapDescriptorFromVector(
        context = context,
        vectorResId = it.icon
      )
    })
  }

  override fun onBeforeClusterRendered(
    cluster: Cluster<LightningMapItem>?,
    markerOptions: MarkerOptions?
  ) {
    markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(createIconForCluster(cluster)))
  }

  override fun shouldRenderAsCluster(cluster: Cluster<LightningMapItem>?): Boolean {
    return if (cluster == null) {
      false
    } else {
      // A group is drawn as a cluster only when it has more items than zoom^1.7. For example, zoom
      // 10 gives about 50.1, so 51 items cluster and 50 do not; higher zoom levels therefore need
      // larger groups before clustering.
      poweredZoomLevel?.let { cluster.size > it } ?: false
    }
  }

  // Adjusts how frequent clusters are shown according to the zoom level of the map.
  fun setCurrentZoomLevel(zoomLevel: Float) {
    latestZoomLevel = zoomLevel
    poweredZoomLevel = zoomLevel.toDouble().pow(1.7)
  }

  private fun createIconForCluster(cluster: Cluster<LightningMapItem>?): Bitmap? {
    val mapItems: Collection<LightningMapItem>? = cluster?.items
    if (cluster == null || mapItems.isNullOrEmpty()) return null

    // Get the fresh lightning item or the first one in case all lightning icons are stale.
    val lightningItem = mapItems.find { it.isFresh } ?: mapItems.first()
    val clusterIcon = lightningItem.icon

    // Add icon and size (if > 0)
    lightningLayout.apply {
      findViewById<ImageView>(R.id.lightningMarker_icon)?.setImageResource(clusterIcon)
      findViewById<TextView>(R.id.lightningMarker_label)?.apply {
        if (cluster.size <= 0) {
          visibility = View.GONE
        } else {
          text = cluster.size.toString()
        }
      }
    }

    return iconGenerator.makeIcon()
  }
}
