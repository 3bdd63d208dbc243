/*
 * Casts a non-null value to whatever type the caller names or infers.
 */
package co.cyranex.core.extensions

fun <T> Any.castOrNull(): T = this as T
