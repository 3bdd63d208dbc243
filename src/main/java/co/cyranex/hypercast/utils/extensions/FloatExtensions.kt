/*
 * Float helpers for rounding, unit conversion and mapping values from one range onto another.
 */
package co.cyranex.hypercast.utils.extensions

import android.content.res.Resources

import java.math.BigDecimal

/**
 * Returns a BigDecimal built from the float's decimal string, so 1.005f with 2 places gives 1.01.
 */
fun Float.round(decimalPlaces: Int) = toBigDecimal()
    .setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP)

/**
 * Uses the system display metrics rather than any Context, so the result follows the device
 * density.
 */
fun Float.dpToPx() = this * Resources.getSystem().displayMetrics.density

fun Float.spToPx(): Float = this * Resources.getSystem().displayMetrics.scaledDensity

/**
 * Maps 5 from 0..10 onto 100..200 to give 150. Values outside the source range extrapolate, and
 * equal fromMin and fromMax divide by zero.
 */
fun Float.linearInterpolation(fromMin: Float, fromMax: Float, toMin: Float, toMax: Float) =
    ((this - fromMin).div(fromMax - fromMin))
        .times(toMax - toMin)
        .plus(toMin)

fun Float.mmToIn() = this / 25.4f
