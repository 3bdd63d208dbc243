/*
 * Converts both bounds of a min/max point to the given unit system, leaving a missing bound null.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType

fun HYPMinMaxPoint.getForUnitSystem(unitSystem: UnitSystem, type: WeatherDataType): HYPMinMaxPoint {
    return HYPMinMaxPoint(min?.getForUnitSystem(unitSystem, type), max?.getForUnitSystem(unitSystem, type))
}
