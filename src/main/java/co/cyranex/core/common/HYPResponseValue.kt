/*
 * Holds one nullable value of any type, which Gson builds through this constructor.
 */
package co.cyranex.core.common

import me.tatarka.gsonvalue.annotations.GsonConstructor

@GsonConstructor
class HYPResponseValue<T>(val value: T?)
