// Stand-in for MPAndroidChart's Utils: the number and text helpers that axis renderers call.
package com.github.mikephil.charting.utils

import android.graphics.Paint
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToLong

object Utils {

    /** Rounds to one significant digit, e.g. 0.0234 to 0.02 and 156 to 200. */
    @JvmStatic
    fun roundToNextSignificant(number: Double): Double {
        if (number.isInfinite() || number.isNaN() || number == 0.0) return 0.0
        val magnitude = 10.0.pow(1 - ceil(log10(abs(number))).toInt())
        return (number * magnitude).roundToLong() / magnitude
    }

    @JvmStatic
    fun nextUp(number: Double): Double = if (number == Double.POSITIVE_INFINITY) number else Math.nextUp(number)

    @JvmStatic
    fun calcTextWidth(paint: Paint, text: String): Int = paint.measureText(text).toInt()
}
