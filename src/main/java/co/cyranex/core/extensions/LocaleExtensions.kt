/*
 * Maps a locale to a unit system: imperial when its country code contains "US", metric otherwise,
 * offered as a property and two JVM-named functions.
 */
package co.cyranex.core.extensions

import co.cyranex.core.common.UnitSystem
import java.util.Locale

val Locale.unitSystem: UnitSystem
    get() = if (country.contains("US")) {
        UnitSystem.Imperial
    } else {
        UnitSystem.Metric
    }

@JvmName("unitSystemOf")
fun getUnitSystem(locale: Locale): UnitSystem = locale.unitSystem

@JvmName("getUnitSystemOf")
fun Locale.getUnitSystem(): UnitSystem = unitSystem
