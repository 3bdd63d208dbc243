/*
 * Converts dp and sp to pixels using the system display metrics, returning a Float.
 */
package co.cyranex.hypercast.utils.extensions

import android.content.res.Resources

fun Int.dpToPx() = this * Resources.getSystem().displayMetrics.density

fun Int.spToPx(): Float = this * Resources.getSystem().displayMetrics.scaledDensity
