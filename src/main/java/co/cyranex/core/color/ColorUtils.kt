/*
 * Blends two color strings channel by channel, and replaces only the alpha of a packed color; the
 * float opacity overload scales, clamps and hands off to the int one.
 */
package co.cyranex.core.color

import android.graphics.Color
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

fun createGradient(fromColor: String, toColor: String, gradientPercent: Float): Int {

    val Red1      = Color.red(Color.parseColor(fromColor))
    val Green1    = Color.green(Color.parseColor(fromColor))
    val Blue1     = Color.blue(Color.parseColor(fromColor))
    val Opacity1  = Color.alpha(Color.parseColor(fromColor))

    val Red2     = Color.red(Color.parseColor(toColor))
    val Green2   = Color.green(Color.parseColor(toColor))
    val Blue2    = Color.blue(Color.parseColor(toColor))
    val Opacity2 = Color.alpha(Color.parseColor(toColor))

    // Each channel moves the given fraction toward the end value, truncated toward zero: alpha 0
    // to 255 at 0.5 gives 127.
    val newOpacity = Opacity1 + ((Opacity2 - Opacity1) * gradientPercent).toInt()
    val newRed = Red1 + ((Red2 - Red1) * gradientPercent).toInt()
    val newGreen = Green1 + ((Green2 - Green1) * gradientPercent).toInt()
    val newBlue = Blue1 + ((Blue2 - Blue1) * gradientPercent).toInt()

    return Color.argb(newOpacity, newRed, newGreen, newBlue)
}

fun changeOpacity(colorInt: Int, newOpacity: Float): Int
{
    // Scaling is by 256, so 0.5 gives 128, and 1.0 gives 256, which is clamped to 255.
    return changeOpacity(colorInt, max(0, min(255, floor(newOpacity * 256.0).toInt())))
}

fun changeOpacity(colorInt: Int, newOpacity: Int): Int
{
    // An int outside 0..255 keeps the current alpha.
    return Color.argb(if (newOpacity < 0 || newOpacity > 255) Color.alpha(colorInt) else newOpacity,
        Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
}
