// Stand-in for MPAndroidChart's IDataSet: a labelled list of entries with its value bounds.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface IDataSet<T : Entry> {
    val label: String
    val entryCount: Int
    val xMin: Float
    val xMax: Float
    val yMin: Float
    val yMax: Float

    fun getEntryForIndex(index: Int): T
}
