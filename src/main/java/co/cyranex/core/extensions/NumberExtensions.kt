package co.cyranex.core.extensions

import co.cyranex.core.date.AppleDate
import java.math.BigDecimal
import java.math.RoundingMode

// The number holds seconds relative to the Apple time reference.
fun Number.appleNumberToAppleDate(): AppleDate = if (isDouble()) {
    // Fractional seconds are truncated to whole milliseconds: 1.5 adds 1500 ms.
    AppleDate((this.toDouble() * 1000).toLong() + appleTimeReference.time.time)
} else {
    AppleDate(this.toLong() * 1000 + appleTimeReference.time.time)
}

/**
 * A whole Double like 5.0 also counts, since its text has a dot.
 */
private fun Number.isDouble() = toString().contains('.')

/**
 * Rounds half up to the given number of decimals, e.g. 3.14159 with 2 gives "3.14".
 */
fun Double.toStringWithPrecisionOf(precision: Int): String =
    BigDecimal.valueOf(this).setScale(precision, RoundingMode.HALF_UP).toPlainString()

/**
 * 0.25 gives 25.
 */
fun Double.fractionToPercent(): Double = this * 100

val Double.milesToMeters: Double
    get() = this * METERS_IN_MILE

private const val METERS_IN_MILE = 1609.344
