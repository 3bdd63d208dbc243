/*
 * Fixed numeric bounds and scales for chart code; totalSamples also sets how many entries
 * TimelineConstants.getPointList builds.
 */
package co.cyranex.hypercast.utils.constants

object ChartConstants {

    const val totalSamples = 720
    const val timeRange: Int = 6
    private const val HOUR_IN_MINUTES = 60f
    const val xScale = 7f
    const val xAxisMin = -392f
    const val xAxisMax = 392f
    const val yMin = 0f
    const val yMax = 1.8f
    const val yMaxOld = 6f

    const val chartReachableOffset = 360f
}
