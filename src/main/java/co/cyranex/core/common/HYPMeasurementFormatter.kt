/*
 * Turns a measurement into display text. The amount is either rounded to a whole number or kept to
 * two decimals. It is then joined to a unit label chosen by ShowUnitType, with a space that the
 * caller forces or that the label's length decides. getWeatherUnitValue is public for callers that
 * need the label alone.
 */
package co.cyranex.core.common

import co.cyranex.core.extensions.toStringWithPrecisionOf
import kotlin.math.roundToInt

object HYPMeasurementFormatter {

    enum class ShowUnitType {
        NONE,
        MAIN,
        ALTERNATE
    }

    fun format(
        measurement: HYPMeasurement,
        showUnitType: ShowUnitType = ShowUnitType.MAIN,
        showDecimal: Boolean = false,
        showInterSpace: Boolean = false
    ): String {
        val amount = measurement.amount
        // With showDecimal false, roundToInt rounds to the nearest whole number, so an amount of
        // 21.6 becomes "22".
        val amount2 = if (showDecimal) {
            amount.toStringWithPrecisionOf(2)
        } else {
            amount.roundToInt().toString()
        }
        val unitString = getWeatherUnitValue(showUnitType, measurement)
        val interSpace =
            if (showInterSpace) " " else getInterSpaceForUnitValue(unitString)
        return amount2 + interSpace + unitString
    }

    fun getWeatherUnitValue(showUnitType: ShowUnitType, measurement: HYPMeasurement): String {
        return when (showUnitType) {
            ShowUnitType.NONE -> ""
            ShowUnitType.MAIN -> measurement.units.displayName
            ShowUnitType.ALTERNATE -> measurement.units.altDisplayName
        }
    }

    private fun getInterSpaceForUnitValue(unitValue: String): String {
        return if (unitValue.length <= 1) "" else " "
    }

}
