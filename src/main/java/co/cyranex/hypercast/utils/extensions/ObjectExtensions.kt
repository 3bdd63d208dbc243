/*
 * getAsInt converts any Number, but Float and Double need that exact boxed type, else null.
 */
package co.cyranex.hypercast.utils.extensions

fun Any.getAsInt(): Int? = (this as? Number)?.toInt()
fun Any.getAsFloat(): Float? = this as? Float?
fun Any.getAsDouble(): Double? = this as? Double?
