// Stand-in for MPAndroidChart's Entry: one x,y point of a data set.
package com.github.mikephil.charting.data

open class Entry(var x: Float, var y: Float)
