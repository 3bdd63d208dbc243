/*
 * Tests how a measurement converts between units, compares and subtracts across units, formats for
 * display, and how a custom unit system survives a Gson round trip. Each test builds measurements
 * directly and checks the results against hand-worked values.
 */
package co.cyranex.core

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.common.HYPMeasurementFormatter.ShowUnitType
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnitType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.serialization.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class HYPMeasurementTest {

    @Test
    fun convertsToTheUnitsOfTheUnitSystem() {
        // 20 °C is 20 × 9/5 + 32 = 68 °F in the imperial system.
        val temperature = HYPMeasurement(20.0, WeatherUnits.Celsius)
            .getForUnitSystem(UnitSystem.Imperial, WeatherDataType.Temperature)!!
        assertEquals(68.0, temperature.amount, 1e-9)
        assertEquals(WeatherUnits.Fahrenheit, temperature.units)

        // An inch is 25.4 mm, so 25.4 mm/hr becomes exactly 1 in/hr.
        val precipitation = HYPMeasurement(25.4, WeatherUnits.MillimeterPerHour)
            .getForUnitSystem(UnitSystem.Imperial, WeatherDataType.Precipitation)!!
        assertEquals(1.0, precipitation.amount, 1e-9)
        assertEquals(WeatherUnits.InchPerHour, precipitation.units)

        // A pair without a conversion keeps the measurement as it is.
        val humidity = HYPMeasurement(40.0, WeatherUnits.Percent)
        // assertSame checks that the very same instance comes back, not an equal copy.
        assertSame(humidity, humidity.getForWeatherUnits(WeatherUnits.Celsius))
    }

    @Test
    fun comparesAndSubtractsAcrossUnits() {
        // 50 °F is 10 °C, so the two compare as equal even though their units differ.
        assertEquals(0, HYPMeasurement(50.0, WeatherUnits.Fahrenheit).compareTo(HYPMeasurement(10.0, WeatherUnits.Celsius)))
        // 1 mph is about 0.447 m/s, which is less than 1 m/s.
        assertTrue(HYPMeasurement(1.0, WeatherUnits.MilePerHour) < HYPMeasurement(1.0, WeatherUnits.MeterPerSecond))

        // 50 °F is 10 °C, and 10 − 5 leaves 5. The result is expected in the right operand's
        // units.
        val difference = HYPMeasurement(50.0, WeatherUnits.Fahrenheit) - HYPMeasurement(5.0, WeatherUnits.Celsius)
        assertEquals(5.0, difference.amount, 1e-9)
        assertEquals(WeatherUnits.Celsius, difference.units)
    }

    @Test
    fun formatsForDisplay() {
        val temperature = HYPMeasurement(71.6, WeatherUnits.Fahrenheit)
        // 71.6 rounds to 72. ALTERNATE keeps only the degree sign, while the default adds a space
        // and the full unit.
        assertEquals("72°", HYPMeasurementFormatter.format(temperature, ShowUnitType.ALTERNATE))
        assertEquals("72 °F", HYPMeasurementFormatter.format(temperature))

        val precipitation = HYPMeasurement(5.0, WeatherUnits.MillimeterPerHour)
        assertEquals("5 mm/hr", HYPMeasurementFormatter.format(precipitation))
        assertEquals("5.00 mm/hr", HYPMeasurementFormatter.format(precipitation, showDecimal = true))
        assertEquals("5", HYPMeasurementFormatter.format(precipitation, ShowUnitType.NONE))
        // 71.555 is expected to round to two decimals, and showInterSpace puts a space before the
        // short unit.
        assertEquals("71.56 °", HYPMeasurementFormatter.format(HYPMeasurement(71.555, WeatherUnits.Fahrenheit), ShowUnitType.ALTERNATE, showDecimal = true, showInterSpace = true))
    }

    @Test
    fun keepsACustomUnitSystemThroughJson() {
        val gson = GsonProvider.get()
        val custom = UnitSystem.Custom(mapOf(
            WeatherUnitType.Temperature to WeatherUnits.Fahrenheit,
            WeatherUnitType.Speed to WeatherUnits.Knots
        ))
        // The value is written and read back through the UnitSystem base type, so the Custom
        // subtype and its map must be restored from the JSON alone.
        val restored = gson.fromJson(gson.toJson(custom, UnitSystem::class.java), UnitSystem::class.java)
        // FeelsLike has no entry of its own, and the test expects it to take the Temperature unit.
        assertEquals(WeatherUnits.Fahrenheit, restored.unitFor(WeatherDataType.FeelsLike))
        assertEquals(WeatherUnits.Knots, restored.unitFor(WeatherUnitType.Speed))
    }
}
