/*
 * Turns a chart data set into pixel points and Android Paths for a line chart in one of three
 * alignments. createPathPoints produces the points that createPath strokes as a polyline and
 * createClosedPath joins to the baseline for filling. createPathBackgroundRect gives the rectangle
 * covering the plotted span, and getFitScreenInterItemSpacing spreads the entries across the view.
 * The dp and px extensions scale by the system display density.
 */
@file:JvmName("HYPUIChartUtilitiesKt")

package co.cyranex.hypui

import android.content.res.Resources
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import kotlin.math.roundToInt

internal fun createPathPoints(dataSet: HYPUIChartDataSet, chartHeight: Int, layoutParameters: HYPUILineChartLayoutParameters): ArrayList<PointF>
{
    val alignment = layoutParameters.alignment
    val interItemSpacing = layoutParameters.interItemSpacingInPx
    val topPadding = layoutParameters.topPaddingInPx
    val bottomPadding = layoutParameters.bottomPaddingInPx
    // Value span left after padding, e.g. height 200 with paddings 10 and 10 gives 180.
    val actualChartHeight = chartHeight - topPadding - bottomPadding
    val points: ArrayList<PointF> = arrayListOf()

    for (i in 0 until dataSet.entries.size)
    {
        var x = 0f
        var y = 0f

        when (alignment)
        {
            HYPUILineChartAlignment.HORIZONTAL ->
            {
                x = i*interItemSpacing
                // A relative value of 1 lands at the top padding; e.g. 0.25 with span 180 and top
                // 10 gives y = 0.75*180+10 = 145.
                y = (1f - dataSet.getRelativeY(i))*actualChartHeight + topPadding
            }
            HYPUILineChartAlignment.VERTICAL_LEFT ->
            {
                y = i*interItemSpacing
                // The value axis is flipped compared with the other two cases, so larger values
                // move right, starting from bottomPadding.
                x = dataSet.getRelativeY(i)*actualChartHeight + bottomPadding
            }
            HYPUILineChartAlignment.VERTICAL_RIGHT ->
            {
                y = i*interItemSpacing
                // A value of 0 sits at topPadding + span, the same edge that createClosedPath uses
                // as the baseline for this alignment.
                x = (1f - dataSet.getRelativeY(i))*actualChartHeight + topPadding
            }
        }

        val point = PointF(x, y)
        points.add(point)
    }

    return points
}

/**
 * The first point starts the contour and the rest draw straight segments; an empty list gives an
 * empty Path.
 */
internal fun createPath(points: ArrayList<PointF>): Path
{
    val chartPath = Path()

    for (i in points.indices)
    {
        val point = points[i]

        if (i == 0)
        {
            chartPath.moveTo(point.x, point.y)
        }
        else
        {
            chartPath.lineTo(point.x, point.y)
        }
    }

    return chartPath
}

/**
 * points must not be empty, because last() throws on an empty list.
 */
internal fun createClosedPath(points: ArrayList<PointF>, chartHeight: Int, layoutParameters: HYPUILineChartLayoutParameters): Path
{
    val closedPath = Path()
    val alignment = layoutParameters.alignment
    val bottomPadding = layoutParameters.bottomPaddingInPx
    val startPoint: PointF
    val endPoint: PointF

    // Will be used to draw first and last vertical lines to create a closed path
    when (alignment)
    {
        HYPUILineChartAlignment.HORIZONTAL ->
        {
            // The path starts on the baseline below the first point and ends below the last one,
            // so filling covers the area under the line.
            startPoint = PointF(0f, chartHeight - bottomPadding)
            endPoint = PointF(points.last().x, chartHeight - bottomPadding)
        }
        HYPUILineChartAlignment.VERTICAL_LEFT ->
        {
            startPoint = PointF(bottomPadding, 0f)
            endPoint = PointF(bottomPadding, points.last().y)
        }
        HYPUILineChartAlignment.VERTICAL_RIGHT ->
        {
            startPoint = PointF(chartHeight - bottomPadding, 0f)
            endPoint = PointF(chartHeight - bottomPadding, points.last().y)
        }
    }

    // Now create a closed path
    closedPath.moveTo(startPoint.x, startPoint.y) // This point will close the path

    // Add the chart points
    for (point in points)
    {
        closedPath.lineTo(point.x, point.y)
    }

    // Close the path
    closedPath.lineTo(endPoint.x, endPoint.y)

    return closedPath
}

internal fun createPathBackgroundRect(dataSet: HYPUIChartDataSet, chartHeight: Int, layoutParameters: HYPUILineChartLayoutParameters): Rect
{
    val alignment = layoutParameters.alignment
    val interItemSpacing = layoutParameters.interItemSpacingInPx
    val topPadding = layoutParameters.topPaddingInPx.roundToInt()
    val bottomPadding = layoutParameters.bottomPaddingInPx.roundToInt()
    val actualChartHeight = chartHeight - topPadding - bottomPadding
    // Despite its name, this is the data axis length in pixels, e.g. 5 entries at spacing 30 give
    // 120.
    val dataPointsCount = ((dataSet.entries.size - 1)*interItemSpacing).toInt()

    return when (alignment)
    {
        HYPUILineChartAlignment.VERTICAL_LEFT -> Rect(bottomPadding, 0, actualChartHeight + bottomPadding, dataPointsCount)
        HYPUILineChartAlignment.VERTICAL_RIGHT -> Rect(topPadding, 0, actualChartHeight + topPadding, dataPointsCount)
        HYPUILineChartAlignment.HORIZONTAL -> Rect(0, topPadding, dataPointsCount, actualChartHeight + topPadding)
    }
}

internal fun getFitScreenInterItemSpacing(chartView: HYPUILineChartView, dataSetCount: Int): Float
{
    val numberOfSpacings = dataSetCount - 1

    // Fewer than three entries return 0; an unmeasured view returns -1.
    return if (numberOfSpacings > 1)
    {
        val axisLength = if (chartView.layoutParameters.alignment == HYPUILineChartAlignment.HORIZONTAL) chartView.width else chartView.height

        if (axisLength > 0)
        {
            // E.g. width 600 with 4 entries gives 3 gaps of 200 each.
            axisLength.toFloat()/numberOfSpacings
        }
        else
        {
            -1f
        }
    }
    else
    {
        0f
    }
}

val Float.pxToDp: Float
    get()
    {
        // Uses the system density, not a per-context one; e.g. density 2.5 turns 10 dp into 25 px.
        val metrics = Resources.getSystem().displayMetrics
        return this / (metrics.density)
    }

val Float.dpToPx: Float
    get()
    {
        val metrics = Resources.getSystem().displayMetrics
        return this * (metrics.density)
    }

val Int.dpToPx: Float
    get()
    {
        return this.toFloat().dpToPx
    }
