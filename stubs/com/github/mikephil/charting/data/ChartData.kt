// Stand-in for MPAndroidChart's ChartData, LineData and LineDataSet: data sets with their bounds, and the line
// style the chart draws them with.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.interfaces.datasets.IDataSet

open class ChartData<T : IDataSet<out Entry>>(val dataSets: List<T>) {
    /**
     * With no non-empty set, each bound is 0 here. MPAndroidChart's ChartData starts from
     * ±Float.MAX_VALUE instead.
     */
    val xMin get() = dataSets.filter { it.entryCount > 0 }.minOfOrNull { it.xMin } ?: 0f
    val xMax get() = dataSets.filter { it.entryCount > 0 }.maxOfOrNull { it.xMax } ?: 0f
    val yMin get() = dataSets.filter { it.entryCount > 0 }.minOfOrNull { it.yMin } ?: 0f
    val yMax get() = dataSets.filter { it.entryCount > 0 }.maxOfOrNull { it.yMax } ?: 0f
    val entryCount get() = dataSets.sumOf { it.entryCount }
}

class LineData(dataSets: List<LineDataSet>) : ChartData<LineDataSet>(dataSets)

class LineDataSet(entries: List<Entry>, override val label: String) : IDataSet<Entry> {

    /**
     * This sorts a copy by x. MPAndroidChart's DataSet keeps the given order and expects entries
     * already sorted.
     */
    private val entries = entries.sortedBy { it.x }

    var color = Color.rgb(140, 234, 255)
    var lineWidth = 1f
    var fillColor = Color.rgb(140, 234, 255)
    var fillAlpha = 85
    var isHighlightEnabled = true
    var isDrawFilledEnabled = false
        private set
    var isDrawCirclesEnabled = true
        private set
    var isDrawValuesEnabled = true
        private set
    var isHighlightIndicatorsEnabled = true
        private set

    fun setDrawFilled(enabled: Boolean) {
        isDrawFilledEnabled = enabled
    }

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun setDrawHighlightIndicators(enabled: Boolean) {
        isHighlightIndicatorsEnabled = enabled
    }

    override val entryCount get() = entries.size
    override val xMin get() = entries.minOfOrNull { it.x } ?: 0f
    override val xMax get() = entries.maxOfOrNull { it.x } ?: 0f
    override val yMin get() = entries.minOfOrNull { it.y } ?: 0f
    override val yMax get() = entries.maxOfOrNull { it.y } ?: 0f

    override fun getEntryForIndex(index: Int) = entries[index]
}
