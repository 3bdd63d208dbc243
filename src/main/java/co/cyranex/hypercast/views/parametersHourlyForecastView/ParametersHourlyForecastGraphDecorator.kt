/*
 * Draws one line graph across the visible hourly cells of a RecyclerView for a single measurement
 * type. The hourly values are normalized once, at construction, into the range 0 to 1. Each onDraw
 * walks the visible children and plots each value at the child's horizontal center. The height
 * comes from mapping the value into the vertical band of the row view inside that child. The path
 * starts one half-cell left of the first visible child, using the previous item's value. It ends
 * past the last child, using the next item's value or repeating the final value. A rounded stroke
 * paint is copied and tinted per measurement type.
 */
package co.cyranex.hypercast.views.parametersHourlyForecastView

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.cyranex.core.models.enterpriseApi.getMinMaxByType
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.MeasurementType
import co.cyranex.hypui.dpToPx

import kotlin.math.roundToInt

internal class ParametersHourlyForecastGraphDecorator(
    hourlyForecastPoints: List<HYPTimelinePoint>,
    private val measurementType: MeasurementType,
    private val context: Context,
    lineStrokeWidthDp: Float = STROKE_WIDTH
) : RecyclerView.ItemDecoration() {

    /**
     * Template paint shared by every draw; it is copied with a color in drawPath and never drawn
     * with directly.
     */
    private val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Converts the dp stroke width to pixels, e.g. the default 7 dp at density 2 gives 14 px.
        strokeWidth = lineStrokeWidthDp * context.resources.displayMetrics.density
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        pathEffect = CornerPathEffect(PATH_CORNER_RADIUS_IN_DP.dpToPx)
    }

    /**
     * Computed once, so new forecast points need a new decorator; an empty list suppresses all
     * drawing.
     */
    private val normalizedHourlyValues = normalizeHourlyValues(hourlyForecastPoints)

    /**
     * ItemDecoration.onDraw paints before the item views, so the line sits beneath the cells.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        drawPath(parent, canvas, measurementType)
    }

    private fun drawPath(parent: RecyclerView, canvas: Canvas, measurementType: MeasurementType) {
        if (normalizedHourlyValues.isEmpty()) return
        var isFirstDrawnChildView = true
        val path = Path()
        // Adapter positions are used directly as indices into normalizedHourlyValues, so the
        // adapter must show the same points in the same order.
        for (i in 0 until parent.childCount) {
            val currentChildView = parent.getChildAt(i)
            var currentChildViewDataIndex = parent.getChildAdapterPosition(currentChildView)
            // Children without a bound adapter position, such as views being removed, are skipped.
            if (currentChildViewDataIndex == RecyclerView.NO_POSITION) continue

            // Inner values of the current measurementType holder. Contains the measurements
            // of temperature / pressure / etc..
            val temperatureParameterValuesHolder =
                currentChildView.findViewById<View>(R.id.temperatureParameterRowHourlyForecast_root)
                    ?: continue

            // View.y is relative to the row's parent and becomes the top offset of the drawing
            // band.
            val temperatureViewRelativeYPosition = temperatureParameterValuesHolder.y
            // E.g. x = 100 and right = 300 give 100, so the cell center is at 200.
            val halfChildViewWidth = (currentChildView.right - currentChildView.x) / 2
            val temperatureViewHeight = temperatureParameterValuesHolder.height

            // Process the first drawn child view separately
            if (isFirstDrawnChildView) {
                // Starts half a cell left of the first visible child, at the previous item's
                // value, e.g. position 5 uses index 4; at position 0 the first value is repeated.
                val firstDataIndex = if (currentChildViewDataIndex > 0) currentChildViewDataIndex - 1 else 0
                val y = calculateYValue(firstDataIndex, temperatureViewHeight, temperatureViewRelativeYPosition)
                path.moveTo(
                    currentChildView.x - halfChildViewWidth,
                    y
                )
                isFirstDrawnChildView = false
            }

            // Line to the current child's center, right minus half width, e.g. 300 - 100 = 200.
            path.lineTo(
                currentChildView.right - halfChildViewWidth,
                calculateYValue(currentChildViewDataIndex, temperatureViewHeight, temperatureViewRelativeYPosition)
            )

            // After the last visible child, the line is extended toward the following cell so the
            // graph does not stop at a center point.
            if (i == parent.childCount - 1) {
                currentChildViewDataIndex++
                drawPathForNextChildView(
                    nextChildViewDataIndex = currentChildViewDataIndex,
                    nextChildViewMiddleXValue = currentChildView.right.toFloat(),
                    path = path,
                    halfChildViewWidth = halfChildViewWidth,
                    temperatureViewHeight = temperatureViewHeight,
                    temperatureViewRelativeYPosition = temperatureViewRelativeYPosition
                )
            }
        }

        // A copy keeps the template paint's style while setting the color for this measurement
        // type.
        val colorPaint = Paint(drawPaint).apply {
            color = getColorForWeatherDataType(measurementType)
        }

        canvas.drawPath(path, colorPaint)
    }

    /**
     * Extends the path past the last visible child, either to the next item's center or, when no
     * next item exists, flat at the last value.
     */
    private fun drawPathForNextChildView(
        nextChildViewDataIndex: Int,
        nextChildViewMiddleXValue: Float,
        path: Path,
        halfChildViewWidth: Float,
        temperatureViewHeight: Int,
        temperatureViewRelativeYPosition: Float
    ) {
        // Handle the next child view after the last one
        if (nextChildViewDataIndex >= normalizedHourlyValues.size) {
            handleNextAfterLastChildView(
                lastXValue = nextChildViewMiddleXValue,
                path = path,
                temperatureViewHeight = temperatureViewHeight,
                temperatureViewRelativeYPosition = temperatureViewRelativeYPosition
            )
        } else {
            // Next cell center is the last child's right edge plus half a width, e.g. 300 + 100 =
            // 400.
            path.lineTo(
                nextChildViewMiddleXValue + halfChildViewWidth,
                calculateYValue(nextChildViewDataIndex, temperatureViewHeight, temperatureViewRelativeYPosition)
            )
        }
    }

    /**
     * Handle the end of the current line. Create an extra line with the same
     * y value as the last.
     */
    private fun handleNextAfterLastChildView(
        lastXValue: Float,
        path: Path,
        temperatureViewHeight: Int,
        temperatureViewRelativeYPosition: Float
    ) {
        // Uses the final value and stops at the last child's right edge rather than a further
        // center.
        val index = normalizedHourlyValues.size - 1
        val y = calculateYValue(
            index,
            temperatureViewHeight,
            temperatureViewRelativeYPosition
        )

        path.lineTo(
            lastXValue,
            y
        )
    }

    /**
     * Any measurement type other than the three listed is drawn in black.
     */
    @ColorInt
    private fun getColorForWeatherDataType(measurementType: MeasurementType): Int {
        return when (measurementType) {
            MeasurementType.Temperature -> ContextCompat.getColor(context, R.color.anakiwa)
            MeasurementType.Humidity -> ContextCompat.getColor(context, R.color.onahau)
            MeasurementType.Wind -> ContextCompat.getColor(context, R.color.alto)
            else -> ContextCompat.getColor(context, R.color.black)
        }
    }

    /**
     * Maps a normalized value into the row's band, which is inset by 35 dp at top and bottom. If
     * 35 dp is 70 px, a 400 px row at y = 10 gives a 260 px band starting at 80. A value of 0.75
     * then yields 80 + 260 × 0.25 = 145.
     */
    private fun calculateYValue(
        dataIndex: Int,
        temperatureViewHeight: Int,
        temperatureViewRelativeYPosition: Float
    ): Float {

        val containerHeight = temperatureViewHeight - (CHILD_HEADER_OR_FOOTER_HEIGHT_IN_DP * 2).dpToPx
        val containerYRelativePosition = CHILD_HEADER_OR_FOOTER_HEIGHT_IN_DP.dpToPx + temperatureViewRelativeYPosition

        // +y goes down while -y goes up, and since we want to display the highest temperature the highest in the graph,
        // we want to draw the normalized ratio starting backwards from the bottom to the top.
        val fractionOverCurrentDataIndex = 1 - normalizedHourlyValues[dataIndex]
        val y =
            (containerYRelativePosition + (containerHeight * fractionOverCurrentDataIndex)).toFloat()
        return y

    }

    /**
     * Normalize the values so we can draw the graph with the correct height.
     * Every value is mapped from the [min,max] of the hourly forecast to [0,1].
     */
    private fun normalizeHourlyValues(hourlyForecastPoints: List<HYPTimelinePoint>): List<Double> {
        // Return an empty list if one of the hourly values of the current measurementType is null
        return if (hourlyForecastPoints.any { it.measurementForType(measurementType.weatherDataType) == null }) {
            // A single missing value disables the whole graph.
            listOf()
        } else {
            // No min/max available also yields an empty list, so nothing is drawn.
            hourlyForecastPoints
                .getMinMaxByType(measurementType.weatherDataType)
                ?.let { minMaxByTypeForHourlyForecastPoint ->
                    if (minMaxByTypeForHourlyForecastPoint.minHYPMeasurement >= minMaxByTypeForHourlyForecastPoint.maxHYPMeasurement
                        || minMaxByTypeForHourlyForecastPoint.maxHYPMeasurement.amount.roundToInt() == minMaxByTypeForHourlyForecastPoint.minHYPMeasurement.amount.roundToInt()
                    )
                        // Also covers extremes that differ but round to the same integer, e.g.
                        // 20.2 and 20.4 both become 20 and give a flat middle line.
                        return@let hourlyForecastPoints.map { 0.5 } // Min and max are equal. This means that the value is stable - draw in the middle

                    // Values are rounded before scaling, e.g. min 10, max 20 and a value of 14.6
                    // round to 15 and map to 0.5.
                    val interval = minMaxByTypeForHourlyForecastPoint.maxHYPMeasurement.amount.roundToInt() - minMaxByTypeForHourlyForecastPoint.minHYPMeasurement.amount.roundToInt()
                    return@let hourlyForecastPoints.map {
                        // Non-null here because the earlier check already returned for any null
                        // value.
                        val hypMeasurement = it.measurementForType(measurementType.weatherDataType)!!
                        ((hypMeasurement.amount.roundToInt()) - (minMaxByTypeForHourlyForecastPoint.minHYPMeasurement.amount.roundToInt())) / interval.toDouble()
                    }
                } ?: listOf()
        }
    }
}
