// Stand-in for MPAndroidChart's ValueFormatter: turns an axis value into its label.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

abstract class ValueFormatter {

    open fun getFormattedValue(value: Float): String = value.toString()

    open fun getFormattedValue(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}
