package co.cyranex.hypmap.extensions

/**
 * Degrees to radians.
 */
fun Double.toRadians(): Double = Math.toRadians(this)
