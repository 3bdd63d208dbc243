/*
 * Converts between the app's UnitSystem and a flat set of nullable per-quantity units used in
 * backend payloads. fromUnitSystem reads each quantity's unit out of a UnitSystem. The unitSystem
 * getter builds a UnitSystem.Custom from whichever fields are non-null.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnitType
import co.cyranex.core.common.WeatherUnits

class InternalBackendUnitSystem(
    val temperature: WeatherUnits?,
    val pressure: WeatherUnits?,
    val distance: WeatherUnits?,
    val speed: WeatherUnits?,
    val precipitationIntensity: WeatherUnits?
) {

    /**
     * Rebuilt on every access. With only temperature set, the result is a Custom system holding a
     * single Temperature entry.
     */
    val unitSystem: UnitSystem
        get() {
            val units = mutableMapOf<WeatherUnitType, WeatherUnits>()
            // Only units that are set end up in the custom system
            temperature?.let { units[WeatherUnitType.Temperature] = it }
            pressure?.let { units[WeatherUnitType.Pressure] = it }
            distance?.let { units[WeatherUnitType.Distance] = it }
            speed?.let { units[WeatherUnitType.Speed] = it }
            precipitationIntensity?.let { units[WeatherUnitType.Precipitation] = it }
            return UnitSystem.Custom(units)
        }

    companion object {
        /**
         * Distance and speed are looked up by WeatherUnitType, while temperature, pressure and
         * precipitation use WeatherDataType.
         */
        fun fromUnitSystem(unitSystem: UnitSystem) : InternalBackendUnitSystem {
            return InternalBackendUnitSystem(
                temperature= unitSystem.unitFor(WeatherDataType.Temperature),
                pressure= unitSystem.unitFor(WeatherDataType.Pressure),
                distance= unitSystem.unitFor(WeatherUnitType.Distance),
                speed= unitSystem.unitFor(WeatherUnitType.Speed),
                precipitationIntensity= unitSystem.unitFor(WeatherDataType.Precipitation)
            )
        }
    }
}
