/*
 * Builds the lightning perimeter bitmap from the perimeter metadata and records its real-world
 * size at 10 meters per pixel. Properties initialize in declaration order, so the radius models
 * exist before the bitmap, and the bitmap exists before the size functions read it.
 */
package co.cyranex.hypmap.lightning.ui

import android.content.Context
import android.graphics.Bitmap

import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import co.cyranex.hypmap.lightning.LightningPerimeterRenderer

internal class LightningPerimeterUIModel(context: Context, lightningPerimeterMetaData: LightningPerimeters?) {

    val lightningRadiusUIModels =
            lightningPerimeterMetaData?.metaData?.map { LightningRadiusUIModel(it) }
    val bitmap: Bitmap? = LightningPerimeterRenderer.create(context, lightningRadiusUIModels)
    /**
     * Without a bitmap, both sizes fall back to 0.
     */
    val bitmapWidthInMeters = computeBitmapWidthInMeters() ?: 0f
    val bitmapHeightInMeters = computeBitmapHeightInMeters() ?: 0f


    // Each bitmap pixel stands for 10 meters
    private fun computeBitmapWidthInMeters() = bitmap?.let { bitmap ->
        val isWider = bitmap.width > bitmap.height
        // Every branch yields ten times the width: a 200 by 100 bitmap gives 200 * 1000 / 100 =
        // 2000 meters.
        when {
            bitmap.width == bitmap.height -> {
                10 * bitmap.width.toFloat()
            }
            isWider -> {
                (bitmap.width * (bitmap.height * 10f)) / bitmap.height
            }
            else -> {
                10f * bitmap.width
            }
        }
    }

    private fun computeBitmapHeightInMeters() = bitmap?.let { bitmap ->
        val isTaller = bitmap.height > bitmap.width
        // Likewise, every branch yields ten times the height.
        when {
            bitmap.width == bitmap.height -> {
                10f * bitmap.height
            }
            isTaller -> {
                (bitmap.height * (bitmap.width * 10f)) / bitmap.width
            }
            else -> {
                10f * bitmap.height
            }
        }
    }
}
