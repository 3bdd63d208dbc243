package co.cyranex.core.extensions

import co.cyranex.core.common.UnitSystem
import java.util.Locale

val Locale.unitSystem: UnitSystem
    get() = if (country.contains("US")) {
        UnitSystem.Imperial
    } else {
        UnitSystem.Metric
    }
