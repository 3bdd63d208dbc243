// Stand-in for MPAndroidChart's Transformer: maps values of the visible ranges to pixels of the content area,
// following the view port's zoom and scroll.
package com.github.mikephil.charting.utils

class Transformer(private val viewPortHandler: ViewPortHandler) {

    private var xMin = 0f
    private var xRange = 1f
    private var yMin = 0f
    private var yRange = 1f

    fun prepare(xMin: Float, xRange: Float, yMin: Float, yRange: Float) {
        this.xMin = xMin
        this.xRange = if (xRange == 0f) 1f else xRange
        this.yMin = yMin
        this.yRange = if (yRange == 0f) 1f else yRange
    }

    /** Converts interleaved x,y value pairs to pixels in place. */
    fun pointValuesToPixel(points: FloatArray) {
        for (i in 0 until points.size - 1 step 2) {
            points[i] = valueToPixelX(points[i])
            points[i + 1] = valueToPixelY(points[i + 1])
        }
    }

    fun valueToPixelX(x: Float) = with(viewPortHandler) {
        contentLeft() + (x - xMin) / xRange * contentWidth() * scaleX + transX
    }

    fun valueToPixelY(y: Float) = with(viewPortHandler) { contentBottom() - (y - yMin) / yRange * contentHeight() }

    fun pixelToValueX(pixel: Float) = with(viewPortHandler) {
        if (contentWidth() == 0f) xMin else xMin + (pixel - contentLeft() - transX) / (contentWidth() * scaleX) * xRange
    }
}
