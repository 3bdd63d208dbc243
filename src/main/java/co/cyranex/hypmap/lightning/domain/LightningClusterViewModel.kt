package co.cyranex.hypmap.lightning.domain

import android.content.Context
import android.graphics.Bitmap
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterItem
import co.cyranex.hypmap.lightning.LightningClusterBitmapRenderer
import com.google.android.gms.maps.model.LatLng

/**
 * One lightning cluster as drawn on the map: the forecast ellipses bitmap centred on the cluster.
 * Instances are compared by identity.
 */
class LightningClusterViewModel(private val item: LightningClusterItem) {
    val latLng = LatLng(item.ellipse.latitude, item.ellipse.longitude)

    fun getBitmap(context: Context): Bitmap? = LightningClusterBitmapRenderer.create(context, item)

    // The renderer draws one metre per pixel, with the cluster at the bitmap centre.
    fun widthInMeters(bitmap: Bitmap): Float = bitmap.width.toFloat()

    fun heightInMeters(bitmap: Bitmap): Float = bitmap.height.toFloat()
}
