/*
 * Styling values for a line chart; size defaults are converted from dp each time an instance is
 * built, and copy() changes single settings.
 */
package co.cyranex.hypui

import android.graphics.Color

data class HYPUILineChartAppearanceParameters(
    val labelTextSizeInPx: Float = getDpToPx(14f),
    val labelTextColor: Int = Color.BLACK,
    val labelTextAlignment: HYPUILabelTextAlignment = HYPUILabelTextAlignment.POINT_AUTO,
    val pathStrokeWidthInPx: Float = getDpToPx(4f),
    val pathStrokeColor: Int = Color.CYAN,
    val drawPathFill: Boolean = true,
    val drawPathBackground: Boolean = false
)
