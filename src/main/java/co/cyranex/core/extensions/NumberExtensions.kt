package co.cyranex.core.extensions

import co.cyranex.core.date.AppleDate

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
