/*
 * Extends the MPAndroidChart LineChart to tell an optional DrawListener each time a draw pass
 * ends, so callers can react after rendering.
 */
package co.cyranex.hypercast.utils.chart

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import co.cyranex.hypercast.utils.listeners.DrawListener
import com.github.mikephil.charting.charts.LineChart

class CustomLineChart(context: Context, attrs: AttributeSet) : LineChart(context, attrs) {
    @get:JvmName("getDrawListener_2")
    var drawListener: DrawListener? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Called after super.onDraw, so the listener fires once the chart content is drawn.
        drawListener?.onDrawFinished()
    }

}
