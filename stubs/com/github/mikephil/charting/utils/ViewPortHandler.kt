// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size, its content area and the horizontal zoom
// and scroll of the content within it.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {

    val contentRect = RectF()
    var chartWidth = 0f
        private set
    var chartHeight = 0f
        private set

    /** Horizontal zoom: 1 shows the whole range. */
    var scaleX = 1f
        private set
    /** Horizontal scroll in pixels, from 0 down to -(scaleX - 1) * content width. */
    var transX = 0f
        private set
    private var minScaleX = 1f
    private var maxScaleX = Float.MAX_VALUE

    fun setChartDimens(width: Float, height: Float, offsetLeft: Float, offsetTop: Float, offsetRight: Float, offsetBottom: Float) {
        chartWidth = width
        chartHeight = height
        contentRect.set(offsetLeft, offsetTop, width - offsetRight, height - offsetBottom)
        applyTranslationX(transX)
    }

    fun setMinimumScaleX(scale: Float) {
        minScaleX = maxOf(scale, 1f)
        applyScaleX(scaleX)
    }

    fun setMaximumScaleX(scale: Float) {
        maxScaleX = scale
        applyScaleX(scaleX)
    }

    fun applyScaleX(scale: Float) {
        scaleX = scale.coerceIn(minScaleX, maxScaleX)
        applyTranslationX(transX)
    }

    fun applyTranslationX(translation: Float) {
        transX = translation.coerceIn(-(scaleX - 1f) * contentWidth(), 0f)
    }

    fun contentWidth() = contentRect.width()

    fun contentHeight() = contentRect.height()

    fun contentLeft() = contentRect.left

    fun contentRight() = contentRect.right

    fun contentBottom() = contentRect.bottom

    fun offsetRight() = chartWidth - contentRect.right

    fun isInBoundsX(x: Float) = x >= contentRect.left - 1f && x <= contentRect.right + 1f
}
