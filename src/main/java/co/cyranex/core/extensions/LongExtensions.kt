/*
 * Converts milliseconds to whole minutes or seconds, dropping any remainder, e.g. 119999 gives 1
 * minute.
 */
package co.cyranex.core.extensions

import java.util.concurrent.TimeUnit

fun Long.millisecondsToMinutes() = TimeUnit.MINUTES.convert(this, TimeUnit.MILLISECONDS)

fun Long.millisecondsToSeconds() = TimeUnit.SECONDS.convert(this, TimeUnit.MILLISECONDS)
