// Stand-in for MPAndroidChart's MPPointF: a float point (here the anchor of a label, as fractions of its size).
package com.github.mikephil.charting.utils

class MPPointF(var x: Float, var y: Float)
