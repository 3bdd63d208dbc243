/*
 * Holds a weather amount with its unit and converts it between units using a fixed table of
 * formulas for each from/to pair. Equality, hashing, ordering and subtraction first normalize both
 * sides to one base unit per quantity: kilometers, Celsius, meters per second or millimeters per
 * hour. After that step, 1 Mile equals 1.609 Kilometer. If the units still differ, a warning is
 * logged, but the amounts are compared or subtracted anyway.
 */
package co.cyranex.core.common

import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.warning
import java.util.Objects

open class HYPMeasurement(
    val amount: Double,
    val units: WeatherUnits
): Comparable<HYPMeasurement> {

    companion object {

        /**
         * A null amount gives null instead of a measurement, so optional readings can be passed
         * straight through.
         */
        fun tryGetHYPMeasurement(amount: Double?, units: WeatherUnits): HYPMeasurement? {
            return if (amount != null) HYPMeasurement(amount, units) else null
        }

        /**
         * Data class equality lets a freshly built from/to pair find its entry in the conversion
         * map.
         */
        private data class WeatherUnitsConversion(val from: WeatherUnits, val to: WeatherUnits)

        /**
         * Only the directed pairs listed here can be converted. For example, 20 Celsius becomes
         * 20*9/5+32 = 68 Fahrenheit. Pairs not listed, such as Mile to MeterPerSecond, have no
         * formula.
         */
        private val weatherUnitsConversionMap: Map<WeatherUnitsConversion, (Double) -> Double> = mapOf(
            WeatherUnitsConversion(WeatherUnits.MillimeterPerHour, WeatherUnits.InchPerHour) to { amount -> amount / 25.4 },
            WeatherUnitsConversion(WeatherUnits.InchPerHour, WeatherUnits.MillimeterPerHour) to { amount -> amount * 25.4 },
            WeatherUnitsConversion(WeatherUnits.Celsius, WeatherUnits.Fahrenheit) to { amount -> amount * 9 / 5 + 32 },
            WeatherUnitsConversion(WeatherUnits.Fahrenheit, WeatherUnits.Celsius) to { amount -> (amount - 32) * 5 / 9 },
            WeatherUnitsConversion(WeatherUnits.Kilometer, WeatherUnits.Mile) to { amount -> amount / 1.609 },
            WeatherUnitsConversion(WeatherUnits.Mile, WeatherUnits.Kilometer) to { amount -> amount * 1.609 },
            WeatherUnitsConversion(WeatherUnits.KilometerPerHour, WeatherUnits.MilePerHour) to { amount -> amount / 1.609 },
            WeatherUnitsConversion(WeatherUnits.MilePerHour, WeatherUnits.KilometerPerHour) to { amount -> amount * 1.609 },
            WeatherUnitsConversion(WeatherUnits.KilometerPerHour, WeatherUnits.MeterPerSecond) to { amount -> amount / 3.6 },
            WeatherUnitsConversion(WeatherUnits.MeterPerSecond, WeatherUnits.KilometerPerHour) to { amount -> amount * 3.6 },
            WeatherUnitsConversion(WeatherUnits.KilometerPerHour, WeatherUnits.Knots) to { amount -> amount / 1.852 },
            WeatherUnitsConversion(WeatherUnits.Knots, WeatherUnits.KilometerPerHour) to { amount -> amount * 1.852 },
            WeatherUnitsConversion(WeatherUnits.MeterPerSecond, WeatherUnits.MilePerHour) to { amount -> amount * 2.237 },
            WeatherUnitsConversion(WeatherUnits.MilePerHour, WeatherUnits.MeterPerSecond) to { amount -> amount / 2.237 },
            WeatherUnitsConversion(WeatherUnits.MeterPerSecond, WeatherUnits.Knots) to { amount -> amount * 1.944 },
            WeatherUnitsConversion(WeatherUnits.Knots, WeatherUnits.MeterPerSecond) to { amount -> amount / 1.944 },
            WeatherUnitsConversion(WeatherUnits.Knots, WeatherUnits.MilePerHour) to { amount -> amount * 1.15078 },
            WeatherUnitsConversion(WeatherUnits.MilePerHour, WeatherUnits.Knots) to { amount -> amount / 1.15078 },
            WeatherUnitsConversion(WeatherUnits.HectoPascal, WeatherUnits.InHg) to { amount -> amount / 33.864 },
            WeatherUnitsConversion(WeatherUnits.InHg, WeatherUnits.HectoPascal) to { amount -> amount * 33.864 }
        )
    }

    fun getForWeatherUnits(targetWeatherUnits: WeatherUnits): HYPMeasurement {
        val weatherUnitsConversion = WeatherUnitsConversion(units, targetWeatherUnits)
        // A pair that is not in the map gives null, so the measurement comes back unchanged. This
        // happens when the target is the current unit or is a different kind of quantity.
        val convertedAmount = weatherUnitsConversionMap[weatherUnitsConversion]?.invoke(amount)
        return convertedAmount?.let {
            return HYPMeasurement(
                amount = it,
                units = targetWeatherUnits
            )
        } ?: this
    }

    fun getForUnitSystem(unitSystem: UnitSystem, weatherDataType: WeatherDataType): HYPMeasurement? {
        // If the unit system has no unit for this data type, the result is null.
        val targetWeatherUnits = unitSystem.unitFor(weatherDataType)
        return targetWeatherUnits?.let { getForWeatherUnits(it) }
    }

    override fun equals(other: Any?): Boolean {
        // Equality goes through compareTo, so 1 Mile equals 1.609 Kilometer. Units that still
        // differ after normalizing are compared by amount alone.
        return (this === other) || ((other as? HYPMeasurement)?.let { this.compareTo(it) } == 0)
    }

    override fun hashCode(): Int {
        // The hash uses only the normalized amount, in line with equals, which also ignores the
        // unit once normalized.
        return Objects.hash(normalize().amount)
    }

    override fun compareTo(other: HYPMeasurement): Int {
        val normalizedMeasurement = this.normalize()
        val normalizedOtherMeasurement = other.normalize()
        validateSameUnits(normalizedMeasurement, normalizedOtherMeasurement)

        // Double.compareTo puts NaN above every other value and -0.0 below 0.0.
        return normalizedMeasurement.amount.compareTo(normalizedOtherMeasurement.amount)
    }

    operator fun minus(other: HYPMeasurement): HYPMeasurement {
        val normalizedMeasurement = this.normalize()
        val normalizedOtherMeasurement = other.normalize()
        validateSameUnits(normalizedMeasurement, normalizedOtherMeasurement)

        // The result is in the normalized unit. For example, 50 Fahrenheit minus 10 Celsius: 50
        // Fahrenheit becomes (50-32)*5/9 = 10, and 10 minus 10 gives 0 Celsius.
        return HYPMeasurement(
            amount = normalizedMeasurement.amount - normalizedOtherMeasurement.amount,
            units = normalizedMeasurement.units
        )
    }

    // Converts to the common unit used when comparing or subtracting measurements
    private fun normalize(): HYPMeasurement {
        // Kilometer, Celsius, MeterPerSecond, MillimeterPerHour, HectoPascal and InHg fall to the
        // else branch and stay as they are. Because of this, hectopascals and inches of mercury
        // are never brought to a common unit.
        return when (this.units) {
            WeatherUnits.Mile -> getForWeatherUnits(WeatherUnits.Kilometer)
            WeatherUnits.Fahrenheit -> getForWeatherUnits(WeatherUnits.Celsius)
            WeatherUnits.KilometerPerHour -> getForWeatherUnits(WeatherUnits.MeterPerSecond)
            WeatherUnits.MilePerHour -> getForWeatherUnits(WeatherUnits.MeterPerSecond)
            WeatherUnits.Knots -> getForWeatherUnits(WeatherUnits.MeterPerSecond)
            WeatherUnits.InchPerHour -> getForWeatherUnits(WeatherUnits.MillimeterPerHour)
            else -> this
        }
    }

    private fun validateSameUnits(normalizedMeasurement: HYPMeasurement, normalizedOtherMeasurement: HYPMeasurement){
        // A mismatch is only logged and never throws, so the caller's arithmetic goes on.
        if (normalizedMeasurement.units != normalizedOtherMeasurement.units) {
            LoggerFactory.get.warning(
                "HYPMeasurement", "unit type mismatch: [${normalizedMeasurement.units.name}], [${normalizedOtherMeasurement.units.name}]")
        }
    }

}
