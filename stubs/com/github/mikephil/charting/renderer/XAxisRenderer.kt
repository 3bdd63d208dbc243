// Stand-in for MPAndroidChart's AxisRenderer and XAxisRenderer: computes the label entries of the visible
// range and draws the labels through the axis' value formatter.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10

abstract class AxisRenderer(
    protected val mViewPortHandler: ViewPortHandler,
    protected val mAxis: AxisBase,
    protected val mTrans: Transformer
) {
    protected val mAxisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Entries at multiples of a rounded step (at least the granularity) that fit in min..max.
     */
    open fun computeAxisValues(min: Float, max: Float) {
        val range = (max - min).toDouble()
        if (mAxis.labelCount <= 0 || range <= 0 || range.isInfinite()) {
            mAxis.mEntries = FloatArray(0)
            mAxis.mEntryCount = 0
            return
        }
        // Unlike MPAndroidChart, an interval whose leading digit is above 5 is not raised to the
        // next power of ten, and isForceLabelsEnabled is ignored.
        var interval = Utils.roundToNextSignificant(range / mAxis.labelCount)
        if (mAxis.isGranularityEnabled && interval < mAxis.granularity) interval = mAxis.granularity.toDouble()
        val first = ceil(min / interval) * interval
        val last = Utils.nextUp(floor(max / interval) * interval)
        val values = generateSequence(first) { it + interval }.takeWhile { it <= last }.map { it.toFloat() }.toList()
        mAxis.mEntries = values.toFloatArray()
        mAxis.mEntryCount = values.size
        mAxis.mDecimals = if (interval < 1) ceil(-log10(interval)).toInt() else 0
        if (mAxis.isCenterAxisLabelsEnabled) {
            mAxis.mCenteredEntries = FloatArray(values.size) { values[it] + interval.toFloat() / 2f }
        }
    }
}

open class XAxisRenderer(viewPortHandler: ViewPortHandler, protected val mXAxis: XAxis, trans: Transformer) :
    AxisRenderer(viewPortHandler, mXAxis, trans) {

    fun computeAxis(min: Float, max: Float) {
        // Labels are not measured here: computeSize is never called, so mLabelWidth and
        // mLabelHeight keep their values. MPAndroidChart's XAxisRenderer measures them after
        // computing the values.
        computeAxisValues(min, max)
    }

    /** Measures the widest label and the label height. */
    protected fun computeSize() {
        applyAxisPaint()
        val longest = (0 until mXAxis.mEntryCount).map { mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[it], mXAxis) }
            .maxByOrNull { it.length }.orEmpty()
        mXAxis.mLabelWidth = Utils.calcTextWidth(mAxisLabelPaint, longest)
        mXAxis.mLabelHeight = ceil(mAxisLabelPaint.fontMetrics.let { it.descent - it.ascent }).toInt()
    }

    fun renderAxisLabels(c: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawLabelsEnabled) return
        applyAxisPaint()
        val yOffset = mXAxis.yOffset * density()
        when (mXAxis.position) {
            XAxis.XAxisPosition.TOP -> drawLabels(c, mViewPortHandler.contentRect.top - yOffset, MPPointF(0.5f, 1f))
            XAxis.XAxisPosition.BOTTOM -> drawLabels(c, mViewPortHandler.contentBottom() + yOffset, MPPointF(0.5f, 0f))
        }
    }

    fun renderGridLines(c: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawGridLinesEnabled) return
        val paint = Paint().apply { color = mXAxis.gridColor; strokeWidth = density() }
        for (i in 0 until mXAxis.mEntryCount) {
            val x = mTrans.valueToPixelX(mXAxis.mEntries[i])
            if (mViewPortHandler.isInBoundsX(x)) {
                c.drawLine(x, mViewPortHandler.contentRect.top, x, mViewPortHandler.contentBottom(), paint)
            }
        }
    }

    open fun drawLabels(c: Canvas, pos: Float, anchor: MPPointF) {
        val positions = FloatArray(mXAxis.mEntryCount * 2)
        for (i in 0 until mXAxis.mEntryCount) {
            positions[i * 2] = if (mXAxis.isCenterAxisLabelsEnabled) mXAxis.mCenteredEntries[i] else mXAxis.mEntries[i]
        }
        mTrans.pointValuesToPixel(positions)
        for (i in 0 until mXAxis.mEntryCount) {
            val x = positions[i * 2]
            if (mViewPortHandler.isInBoundsX(x)) {
                val label = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i], mXAxis)
                // isAvoidFirstLastClippingEnabled is ignored. MPAndroidChart shifts the first and
                // last labels inward when it is on.
                drawLabel(c, label, x, pos, anchor, mXAxis.labelRotationAngle)
            }
        }
    }

    /** Draws the text so that the anchor (fractions of the text's width and height) sits at x,y. */
    protected fun drawLabel(c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float) {
        val metrics = mAxisLabelPaint.fontMetrics
        val width = mAxisLabelPaint.measureText(formattedLabel)
        val height = metrics.descent - metrics.ascent
        c.save()
        c.rotate(angleDegrees, x, y)
        c.drawText(formattedLabel, x - width * anchor.x, y - height * anchor.y - metrics.ascent, mAxisLabelPaint)
        c.restore()
    }

    private fun applyAxisPaint() {
        mAxisLabelPaint.textSize = mXAxis.textSize * density()
        mAxisLabelPaint.color = mXAxis.textColor
    }

    private fun density() = android.content.res.Resources.getSystem().displayMetrics.density
}
