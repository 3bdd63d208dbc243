/*
 * Turns a triggered condition's value into display text in the user's unit system. A precipitation
 * type is returned raw. Any other value is read as a metric quantity, converted to the target unit
 * and formatted, with decimals shown only for pressure, precipitation and distance. If a unit is
 * missing, the raw value is returned and an error is logged; any exception yields an empty string.
 */
package co.cyranex.hypercast.utils

import co.cyranex.api.internalBackendApi.notifications.getNotifications.TriggeredCondition
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnitType
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error

fun TriggeredCondition.getConditionValue(
    weatherDataType: WeatherDataType,
    unitSystem: UnitSystem,
    logTag: String
): String {
    try {
        // Precipitation type values are returned as they are, without unit conversion
        if (weatherDataType == WeatherDataType.PrecipitationType) {
            return value.toString()
        }

        val baseUnit = UnitSystem.Metric.unitFor(
            weatherDataType
        )
            ?: return logAndGetRawValue(this, logTag)

        val targetUnit = unitSystem.unitFor(weatherDataType)
            ?: return logAndGetRawValue(this, logTag)

        // The value is stringified and then parsed, so a non-numeric value throws
        // NumberFormatException and ends on the empty-string path.
        val conditionMeasurement = HYPMeasurement(this.value.toString().toDouble(), baseUnit)
        val convertedMeasurement = conditionMeasurement.getForWeatherUnits(targetUnit)
        return HYPMeasurementFormatter.format(
            convertedMeasurement,
            showDecimal = shouldShowDecimal(weatherDataType.unitType),
            showUnitType = HYPMeasurementFormatter.ShowUnitType.MAIN
        )
    } catch (ex: Exception) {
        LoggerFactory.get.error(logTag, "Failed to get value of trigger condition [$name] - $ex")
    }
    return ""
}

private fun logAndGetRawValue(triggeredCondition: TriggeredCondition, logTag: String): String {
    LoggerFactory.get.error(logTag, "Defaulting to raw value of trigger condition [${triggeredCondition.name}]")
    return triggeredCondition.value.toString()
}

/**
 * A null unit type falls to the else branch, so no decimals are shown.
 */
private fun shouldShowDecimal(weatherUnitType: WeatherUnitType?) = when (weatherUnitType) {
    WeatherUnitType.Pressure -> true
    WeatherUnitType.Precipitation -> true
    WeatherUnitType.Distance -> true
    else -> false
}
