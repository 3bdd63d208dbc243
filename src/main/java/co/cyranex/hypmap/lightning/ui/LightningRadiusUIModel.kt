/*
 * Turns one perimeter's metadata into drawing values: a colour with opacity 0.75 applied, and the
 * radius in meters and in bitmap pixels.
 */
package co.cyranex.hypmap.lightning.ui

import android.content.Context
import android.graphics.Color

import co.cyranex.core.color.changeOpacity
import co.cyranex.core.extensions.milesToMeters
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeterMetadata
import co.cyranex.hypmap.R

internal class LightningRadiusUIModel(lightningPerimetersMetadata: LightningPerimeterMetadata) {
    val radiusMiles = lightningPerimetersMetadata.radius

    val color = changeOpacity(Color.parseColor(lightningPerimetersMetadata.hexColor), 0.75f)

    val radiusMeters = radiusMiles.milesToMeters

    /**
     * This uses 10 meters per pixel, the same scale as LightningPerimeterUIModel's size
     * calculation.
     */
    val radiusBitmap = radiusMeters / 10f

    /**
     * toInt truncates, so a radius of 2.7 miles is labelled as 2.
     */
    fun getRadiusLabel(context: Context) = context.getString(R.string.radius_mi, radiusMiles.toInt())
}
