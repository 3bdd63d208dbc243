// Stand-in for MPAndroidChart's Chart view base: keeps the data, x axis, legend, description, view port and
// gesture listener; subclasses draw and handle touch.
package com.github.mikephil.charting.charts

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class Chart<T : ChartData<out IDataSet<out Entry>>>(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    open var data: T? = null
        set(value) {
            field = value
            // This runs on null too, so clear() recalculates the axes from empty data.
            // MPAndroidChart's setData returns early on null.
            notifyDataSetChanged()
        }

    val viewPortHandler = ViewPortHandler()
    val xAxis = XAxis()
    val legend = Legend()
    var description: Description? = Description()
    var onChartGestureListener: OnChartGestureListener? = null

    protected var noDataMessage = "No chart data available."
    protected var touchAllowed = true

    fun setNoDataText(text: String) {
        noDataMessage = text
        invalidate()
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchAllowed = enabled
    }

    open fun clear() {
        data = null
        invalidate()
    }

    protected abstract fun notifyDataSetChanged()
}
