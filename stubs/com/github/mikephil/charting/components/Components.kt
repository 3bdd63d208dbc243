// Stand-in for MPAndroidChart's chart components: ComponentBase, AxisBase, XAxis, YAxis, Legend, Description.
// An axis keeps its settings, its range (fixed or from the data) and the label entries its renderer computes.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

abstract class ComponentBase {
    var isEnabled = true
    var textSize = 10f
    var textColor = Color.BLACK
    var xOffset = 5f
    var yOffset = 5f
}

class Legend : ComponentBase()

class Description : ComponentBase() {
    var text = ""
}

abstract class AxisBase : ComponentBase() {
    var labelCount = 6
    var granularity = 1f
    var isGranularityEnabled = false
    var gridColor = Color.GRAY
    var isForceLabelsEnabled = false
    var isCenterAxisLabelsEnabled = false
    var isDrawLabelsEnabled = true
        private set
    var isDrawGridLinesEnabled = true
        private set

    var mEntries = FloatArray(0)
    var mCenteredEntries = FloatArray(0)
    var mEntryCount = 0
    var mDecimals = 0

    private var customMinimum: Float? = null
    private var customMaximum: Float? = null
    var mAxisMinimum = 0f
    var mAxisMaximum = 0f

    var valueFormatter: ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float, axis: AxisBase?) = "%.${axis?.mDecimals ?: 0}f".format(value)
    }

    /** Fixes the start of the range; the data no longer sets it. */
    var axisMinimum: Float
        get() = mAxisMinimum
        set(value) {
            customMinimum = value
            mAxisMinimum = value
        }

    /** Fixes the end of the range; the data no longer sets it. */
    var axisMaximum: Float
        get() = mAxisMaximum
        set(value) {
            customMaximum = value
            mAxisMaximum = value
        }

    fun setDrawLabels(enabled: Boolean) {
        isDrawLabelsEnabled = enabled
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    /**
     * The range is the fixed ends where set, else the data's; an empty range is widened by one.
     */
    fun calculate(dataMin: Float, dataMax: Float) {
        mAxisMinimum = customMinimum ?: dataMin
        mAxisMaximum = customMaximum ?: dataMax
        if (mAxisMaximum - mAxisMinimum == 0f) {
            if (customMaximum == null) mAxisMaximum += 1f else if (customMinimum == null) mAxisMinimum -= 1f
        }
    }

    val axisRange get() = mAxisMaximum - mAxisMinimum
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
    var labelRotationAngle = 0f
    var isAvoidFirstLastClippingEnabled = false
    var mLabelWidth = 1
    var mLabelHeight = 1
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}
