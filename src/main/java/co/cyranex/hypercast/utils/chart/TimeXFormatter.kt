/*
 * Draws the chart's x-axis. computeAxisValues picks label stops whose step stays between 10 and
 * 120 units, then writes mEntries, mCenteredEntries, mEntryCount and mDecimals onto the axis.
 * drawLabels later reads those same arrays to place the text, so it relies on computeAxisValues
 * having run for the current range. It also styles labels by position: entries before the middle
 * one use lessThanMiddleColor and the rest use middleAndUpColor, while the middle entry is drawn
 * bold and larger.
 */
package co.cyranex.hypercast.utils.chart

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import co.cyranex.hypercast.utils.extensions.spToPx
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10

/**
 * Bounds for the step between labels, in axis value units.
 */
private const val MIN_LABEL_VALUE = 10.0
private const val MAX_LABEL_VALUE = 120.0

class TimeXFormatter(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    /**
     * Color for labels at or after the middle entry; lessThanMiddleColor colors those before it.
     */
    var middleAndUpColor = Color.BLACK

    var lessThanMiddleColor = Color.BLACK
    private val mDrawTextRectBuffer = Rect()
    private val mFontMetricsBuffer = Paint.FontMetrics()

    override fun computeAxisValues(min: Float, max: Float) {
        val yMin = min
        val yMax = max
        val labelCount: Int = mAxis.labelCount
        val range = abs(yMax - yMin).toDouble()
        // Equal min and max, a zero label count or an infinite span leaves the axis with no
        // entries, and computeSize is skipped.
        if(labelCount == 0 || range <= 0 || java.lang.Double.isInfinite(range)) {
            mAxis.mEntries = FloatArray(0)
            mAxis.mCenteredEntries = FloatArray(0)
            mAxis.mEntryCount = 0
            return
        }

        var minLabelValue: Double = MIN_LABEL_VALUE
        var maxLabelValue: Double = MAX_LABEL_VALUE
        // Example: range 300 with 6 labels gives 50, kept as is; range 30 gives 5, raised to 10;
        // range 3000 gives 500, lowered to 120.
        val rawInterval = range / labelCount
        var interval = Utils.roundToNextSignificant(rawInterval)

        // Clamp interval to the label value bounds
        interval = when {
            interval < minLabelValue -> minLabelValue
            interval >= maxLabelValue -> maxLabelValue
            else -> interval
        }

        // Despite its name, centeringEnabled holds the entry count. It starts at 1 when labels are
        // centered, leaving room for the extra stop added before the first.
        var centeringEnabled: Int = if(mAxis.isCenterAxisLabelsEnabled) {
            1
        } else {
            0
        }

        if(mAxis.isForceLabelsEnabled) {

            // Forced labels ignore the clamped step and split the range evenly, starting at min:
            // range 100 with 5 labels gives stops 25 apart.
            interval = (range.toFloat() / (labelCount - 1)).toDouble()

            mAxis.mEntryCount = labelCount

            // The entry arrays are reused and only grow, so mEntryCount, not the array size, tells
            // how many slots are valid.
            if(mAxis.mEntries.size < labelCount) {
                // Ensure stops contain at least n elements.
                mAxis.mEntries = FloatArray(labelCount)
            }

            var v = min
            for (i in 0 until labelCount) {
                mAxis.mEntries[i] = v
                v += interval.toFloat()
            }

            centeringEnabled = labelCount

        } else {
            // The first stop is the smallest multiple of interval at or above min: with min 25 and
            // interval 10 it is 30.
            var first: Double = if(interval == 0.0) 0.0 else Math.ceil(yMin / interval) * interval

            if(mAxis.isCenterAxisLabelsEnabled) {
                first -= interval
            }

            // The last stop is the largest multiple at or below max, nudged up so float error
            // cannot drop it from the loop.
            var last = if (interval != 0.0) Utils.nextUp(Math.floor(yMax / interval) * interval) else 0.0

            // With first 30, last 90 and interval 10, this adds 7 to the starting count.
            if(interval != 0.0) {
                var f = first
                while (f <= last) {
                    ++centeringEnabled
                    f += interval
                }
            }

            mAxis.mEntryCount = centeringEnabled

            if (mAxis.mEntries.size < centeringEnabled) {
                // Ensure stops contain at least n elements.
                mAxis.mEntries = FloatArray(centeringEnabled)
            }

            var f = first
            var i = 0
            while (i < centeringEnabled) {
                if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                    f = 0.0
                mAxis.mEntries[i] = f.toFloat()
                f += interval
                ++i
            }
        }
        // set decimals
        if (interval < 1) {
            mAxis.mDecimals = ceil(-log10(interval)).toInt()
        } else {
            mAxis.mDecimals = 0
        }

        if(mAxis.isCenterAxisLabelsEnabled) {
            if (mAxis.mCenteredEntries.size < centeringEnabled) {
                mAxis.mCenteredEntries = FloatArray(centeringEnabled)
            }
            // Centered entries sit half a step after each stop.
            val offset: Float = interval.toFloat() / 2f
            for (i in 0 until centeringEnabled) {
                mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset
            }
        }
        computeSize()
    }

    override fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val xAxis = mXAxis

        val labelRotationAngleDegrees = xAxis.labelRotationAngle
        val centeringEnabled = xAxis.isCenterAxisLabelsEnabled

        // Holds x,y pairs for pointValuesToPixel, so it is twice the entry count; only the even x
        // slots are filled.
        val labelHeight = xAxis.mEntryCount * 2
        val positions = FloatArray(labelHeight)

        for (i in 0 until labelHeight step 2) {
            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2]
            } else {
                positions[i] = mXAxis.mEntries[i / 2]
            }
        }

        // Converts the value pairs to pixel positions in place.
        mTrans.pointValuesToPixel(positions)

        for (i in 0 until labelHeight step 2) {
            var x = positions[i]

            if (mViewPortHandler.isInBoundsX(x)) {
                // The text comes from the uncentered entry even when its position is centered.
                var label = xAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis)

                if (xAxis.isAvoidFirstLastClippingEnabled) {
                    // avoid clipping of the last
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label)
                        if (width > mViewPortHandler.offsetRight() * 2
                            && x + width > mViewPortHandler.chartWidth
                        ) x -= width.toFloat() / 2
                        // avoid clipping of the first
                    } else if (i == 0) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label)
                        x += width.toFloat() / 2
                    }
                }
                // This is the pair index of entry mEntryCount/2: with 5 entries, 10/4*2 = 4, which
                // is entry 2. Labels outside the viewport still count toward it.
                val middle = labelHeight / 4 * 2
                // Style is set for every label because the shared mAxisLabelPaint would otherwise
                // keep the previous label's values.
                mAxisLabelPaint.color = if(i < middle) lessThanMiddleColor else middleAndUpColor
                mAxisLabelPaint.typeface = if(i == middle) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.DEFAULT
                mAxisLabelPaint.textSize = if(i == middle) 16.spToPx() else 14.spToPx()
                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees)
            }
        }
    }
}
