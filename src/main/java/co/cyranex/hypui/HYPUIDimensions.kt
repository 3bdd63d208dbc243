package co.cyranex.hypui

/**
 * dp to px on the system display metrics, as a function (the property Float.dpToPx has the same
 * JVM name in HYPUIChartUtilitiesKt).
 */
fun getDpToPx(dp: Float): Float = dp.dpToPx
