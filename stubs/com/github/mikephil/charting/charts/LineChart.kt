// Stand-in for MPAndroidChart's LineChart: draws its line data sets in the content area, zooms and scrolls
// horizontally (by code and by touch), and calls the x axis renderer and the gesture listener.
package com.github.mikephil.charting.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer

open class LineChart(context: Context, attrs: AttributeSet?) : Chart<LineData>(context, attrs) {

    val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    val axisRight = YAxis(YAxis.AxisDependency.RIGHT)

    private val leftTransformer = Transformer(viewPortHandler)
    private val rightTransformer = Transformer(viewPortHandler)
    private var xAxisRenderer = XAxisRenderer(viewPortHandler, xAxis, leftTransformer)

    private var customOffsets: FloatArray? = null
    private var drawBorders = false
    private var doubleTapToZoom = true
    private var pinchZoom = false
    private var scaleXEnabled = true
    private var scaleYEnabled = true
    private var pendingCenterX: Float? = null
    private var lastGesture = ChartGesture.NONE
    private val density = resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY; textAlign = Paint.Align.CENTER }

    fun setDrawBorders(enabled: Boolean) {
        drawBorders = enabled
    }

    fun setDoubleTapToZoomEnabled(enabled: Boolean) {
        doubleTapToZoom = enabled
    }

    fun setPinchZoom(enabled: Boolean) {
        pinchZoom = enabled
    }

    fun setScaleXEnabled(enabled: Boolean) {
        scaleXEnabled = enabled
    }

    fun setScaleYEnabled(enabled: Boolean) {
        scaleYEnabled = enabled
    }

    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        customOffsets = floatArrayOf(left, top, right, bottom)
        calculateOffsets()
        invalidate()
    }

    fun setXAxisRenderer(renderer: XAxisRenderer) {
        xAxisRenderer = renderer
    }

    fun getTransformer(which: YAxis.AxisDependency) =
        if (which == YAxis.AxisDependency.LEFT) leftTransformer else rightTransformer

    /** The zoom of the view port, not the view's own scale. */
    override fun getScaleX() = viewPortHandler.scaleX

    val lowestVisibleX get() = maxOf(xAxis.mAxisMinimum, leftTransformer.pixelToValueX(viewPortHandler.contentLeft()))

    val highestVisibleX get() = minOf(xAxis.mAxisMaximum, leftTransformer.pixelToValueX(viewPortHandler.contentRight()))

    val visibleXRange get() = xAxis.axisRange / viewPortHandler.scaleX

    override fun notifyDataSetChanged() {
        calcMinMax()
        invalidate()
    }

    /** Lays out the content area: the given offsets, else room for the x axis labels. */
    fun calculateOffsets() {
        // Only the x axis labels get room here. MPAndroidChart also adds the y axes' label widths,
        // the legend and a minimum offset.
        val offsets = customOffsets ?: run {
            val labels = if (xAxis.isEnabled && xAxis.isDrawLabelsEnabled) xAxis.mLabelHeight + xAxis.yOffset * density else 0f
            val bottom = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) labels else 0f
            val top = if (xAxis.position == XAxis.XAxisPosition.TOP) labels else 0f
            floatArrayOf(0f, top, 0f, bottom)
        }
        viewPortHandler.setChartDimens(width.toFloat(), height.toFloat(), offsets[0], offsets[1], offsets[2], offsets[3])
        prepareTransformers()
    }

    /** Scrolls so that the value x sits in the middle of the content area. */
    fun centerViewTo(xValue: Float, yValue: Float, axis: YAxis.AxisDependency) {
        // Before layout, the x is kept and applied in onSizeChanged. yValue is ignored, so only x
        // is centered, whereas MPAndroidChart also centers y.
        if (viewPortHandler.contentWidth() <= 0f) {
            pendingCenterX = xValue
            return
        }
        calcMinMax()
        val transformer = getTransformer(axis)
        val x = transformer.valueToPixelX(xValue)
        viewPortHandler.applyTranslationX(viewPortHandler.transX - (x - viewPortHandler.contentRect.centerX()))
        invalidate()
    }

    fun centerViewToAnimated(xValue: Float, yValue: Float, axis: YAxis.AxisDependency, duration: Long) {
        val from = lowestVisibleX + visibleXRange / 2f
        ValueAnimator.ofFloat(from, xValue).apply {
            this.duration = duration
            addUpdateListener { centerViewTo(it.animatedValue as Float, yValue, axis) }
            start()
        }
    }

    /** Zooms by the factors around the middle of the content area. */
    fun zoomToCenter(scaleX: Float, scaleY: Float) {
        val center = lowestVisibleX + visibleXRange / 2f
        // Only x is zoomed and scaleY is ignored, unlike MPAndroidChart's zoomToCenter, which
        // scales both axes.
        viewPortHandler.applyScaleX(viewPortHandler.scaleX * scaleX)
        prepareTransformers()
        centerViewTo(center, 0f, YAxis.AxisDependency.LEFT)
    }

    override fun clear() {
        pendingCenterX = null
        super.clear()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateOffsets()
        pendingCenterX?.let {
            pendingCenterX = null
            centerViewTo(it, 0f, YAxis.AxisDependency.LEFT)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val lineData = data
        if (lineData == null || lineData.entryCount == 0) {
            if (noDataMessage.isNotEmpty()) canvas.drawText(noDataMessage, width / 2f, height / 2f, textPaint)
            return
        }
        calcMinMax()
        xAxisRenderer.computeAxis(lowestVisibleX, highestVisibleX)
        xAxisRenderer.renderGridLines(canvas)

        canvas.save()
        canvas.clipRect(viewPortHandler.contentRect)
        // Only lines and fills are drawn. Unlike MPAndroidChart, circles, values, highlights, the
        // y axes and the legend are not drawn.
        lineData.dataSets.forEach { set ->
            if (set.entryCount == 0) return@forEach
            val points = FloatArray(set.entryCount * 2) { i -> set.getEntryForIndex(i / 2).let { if (i % 2 == 0) it.x else it.y } }
            leftTransformer.pointValuesToPixel(points)
            val path = Path().apply {
                moveTo(points[0], points[1])
                for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
            }
            if (set.isDrawFilledEnabled) {
                val fill = Path(path).apply {
                    lineTo(points[points.size - 2], viewPortHandler.contentBottom())
                    lineTo(points[0], viewPortHandler.contentBottom())
                    close()
                }
                fillPaint.color = set.fillColor
                fillPaint.alpha = set.fillAlpha
                canvas.drawPath(fill, fillPaint)
            }
            linePaint.color = set.color
            linePaint.strokeWidth = set.lineWidth * density
            canvas.drawPath(path, linePaint)
        }
        canvas.restore()

        xAxisRenderer.renderAxisLabels(canvas)
        if (drawBorders) {
            canvas.drawRect(viewPortHandler.contentRect, linePaint.apply { color = Color.BLACK; strokeWidth = density })
        }
        description?.takeIf { it.isEnabled && it.text.isNotEmpty() }?.let {
            canvas.drawText(it.text, viewPortHandler.contentRight() - it.xOffset * density, height - it.yOffset * density, textPaint)
        }
    }

    private fun calcMinMax() {
        val lineData = data
        xAxis.calculate(lineData?.xMin ?: 0f, lineData?.xMax ?: 0f)
        axisLeft.calculate(lineData?.yMin ?: 0f, lineData?.yMax ?: 0f)
        axisRight.calculate(lineData?.yMin ?: 0f, lineData?.yMax ?: 0f)
        prepareTransformers()
    }

    private fun prepareTransformers() {
        leftTransformer.prepare(xAxis.mAxisMinimum, xAxis.axisRange, axisLeft.mAxisMinimum, axisLeft.axisRange)
        rightTransformer.prepare(xAxis.mAxisMinimum, xAxis.axisRange, axisRight.mAxisMinimum, axisRight.axisRange)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            lastGesture = ChartGesture.DRAG
            viewPortHandler.applyTranslationX(viewPortHandler.transX - distanceX)
            invalidate()
            onChartGestureListener?.onChartTranslate(e2, -distanceX, -distanceY)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            lastGesture = ChartGesture.SINGLE_TAP
            // No entry is highlighted, unlike MPAndroidChart, where a tap highlights the nearest
            // value by default.
            onChartGestureListener?.onChartSingleTapped(e)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            lastGesture = ChartGesture.DOUBLE_TAP
            onChartGestureListener?.onChartDoubleTapped(e)
            // This zooms x by 1.4 around the middle. MPAndroidChart zooms each enabled axis by 1.4
            // around the tapped point.
            if (doubleTapToZoom && scaleXEnabled) zoomToCenter(1.4f, 1f)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            lastGesture = ChartGesture.LONG_PRESS
            onChartGestureListener?.onChartLongPressed(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            lastGesture = ChartGesture.FLING
            // A fling is only reported and no deceleration scroll follows, unlike MPAndroidChart's
            // default drag deceleration.
            onChartGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
            return true
        }
    })

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (!scaleXEnabled && !pinchZoom) return false
            lastGesture = if (pinchZoom) ChartGesture.PINCH_ZOOM else ChartGesture.X_ZOOM
            // This zooms x only, around the middle. MPAndroidChart zooms around the pinch center,
            // and both axes when pinch zoom is on.
            zoomToCenter(detector.scaleFactor, 1f)
            onChartGestureListener?.onChartScale(null, detector.scaleFactor, 1f)
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchAllowed || data == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onChartGestureListener?.onChartGestureStart(event, lastGesture)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onChartGestureListener?.onChartGestureEnd(event, lastGesture)
        }
        scaleDetector.onTouchEvent(event)
        if (!scaleDetector.isInProgress) gestureDetector.onTouchEvent(event)
        return true
    }
}
