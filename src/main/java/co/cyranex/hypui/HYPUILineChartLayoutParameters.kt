/*
 * Spacing and alignment of a line chart; every size is in pixels, with defaults converted from dp
 * at construction.
 */
package co.cyranex.hypui

data class HYPUILineChartLayoutParameters(
    val topPaddingInPx: Float = getDpToPx(8f),
    val bottomPaddingInPx: Float = getDpToPx(8f),
    val interItemSpacingInPx: Float = getDpToPx(8f),
    val alignment: HYPUILineChartAlignment = HYPUILineChartAlignment.HORIZONTAL,
    val labelMarginInPx: Float = getDpToPx(16f)
)
