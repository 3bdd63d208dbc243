/*
 * Converts dp and sp values to pixels through the system display metrics, and rounds integers to
 * multiples. All three rounding functions share one helper that gives the multiple toward zero and
 * the next multiple away from zero, then pick from that pair.
 */
package co.cyranex.core.extensions

import android.content.res.ColorStateList
import android.content.res.Resources
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun Int.spToPx(): Float = (this * Resources.getSystem().displayMetrics.scaledDensity)

fun Int.roundToNearestMultiplier(multiplier: Int): Int {
    val (nearestLowest, nearestHighest) = getNearestIntsForMultiplier(multiplier)
    // On a tie the multiple farther from zero wins: 15 with 10 gives (10, 20), both 5 away, so 20.
    return if (abs(this - nearestLowest) < abs(this - nearestHighest)) nearestLowest else nearestHighest
}

fun Int.roundUpToNearestMultiplier(multiplier: Int): Int {
    val (nearestLowest, nearestHighest) = getNearestIntsForMultiplier(multiplier)
    return if (this % multiplier == 0) this else max(nearestLowest, nearestHighest)
}

fun Int.roundDownToNearestMultiplier(multiplier: Int): Int {
    val (nearestLowest, nearestHighest) = getNearestIntsForMultiplier(multiplier)
    return if (this % multiplier == 0) this else min(nearestLowest, nearestHighest)
}

// Returns the multiple at or towards zero from this value, and the next multiple away from zero.
private fun Int.getNearestIntsForMultiplier(multiplier: Int): Pair<Int, Int> {
    val division = this / multiplier
    val nearestLowest = multiplier * division
    // The sign of this * multiplier sets the direction: -7 with 5 gives division -1, lowest -5,
    // and since -35 < 0 the other is -10.
    val nearestHighest = multiplier * (if (this * multiplier > 0) (division + 1) else (division - 1))
    return Pair(nearestLowest, nearestHighest)
}

fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
