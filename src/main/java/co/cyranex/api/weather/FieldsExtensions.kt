/*
 * Turns a list of weather data types into "fields" request parameters, with the form chosen by the
 * unit system. Imperial and Metric send one comma-joined "fields" value plus a "unit_system"
 * parameter. Custom sends one "fields" parameter per type. A null or any other system sends only
 * the joined fields.
 */
package co.cyranex.api.weather

import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.serialization.GsonProvider
import co.cyranex.network.abilities.ParameterAbility

internal fun List<WeatherDataType>.parametersAbilitiesFor(unitSystem: UnitSystem?): List<ParameterAbility> {
    return when (unitSystem) {
        is UnitSystem.Imperial,
        is UnitSystem.Metric -> listOf(
            getFieldsParameter(
                this
            ),
            ParameterAbility(
                "unit_system",
                unitSystem.getApiName()
            )
        )
        is UnitSystem.Custom -> map { type ->
            val unit = unitSystem.unitFor(type)
            // A type with a custom unit becomes "apiName:unitName"; without one it is sent as its
            // bare apiName.
            if (unit != null) {
                ParameterAbility(
                    "fields",
                    "${type.apiName}:${getUnitApiName(unit)}"
                )
            } else {
                ParameterAbility(
                    "fields",
                    type.apiName
                )
            }
        }
        else -> {
            listOf(
                getFieldsParameter(
                    this
                )
            )
        }
    }
}

/**
 * Uses the unit's Gson serialization as its API name, so the unit must serialize to a JSON string
 * primitive.
 */
private fun getUnitApiName(unit: WeatherUnits): String {
    return GsonProvider.get().toJsonTree(unit).asString
}

/**
 * Types with apiNames a and b give "a,b". `reduce` needs a non-empty list and throws on an empty
 * one.
 */
private fun getFieldsParameter(fields: List<WeatherDataType>): ParameterAbility {
    return ParameterAbility(
        "fields",
        fields.map { it.apiName }.reduce { acc, next -> "$acc,$next" }
    )
}
