/*
 * Builds Gson instances with the project's adapters for measurements, coordinates, dates, units,
 * precipitation types and weather codes already registered, plus the factory from
 * GsonTypeAdapterFactory. Callers may pass extra type-adapter pairs and factories, which are
 * applied on top of these defaults before the builder is created. Each call builds a new Gson, so
 * no instance is shared between callers.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.CoordinateList
import co.cyranex.core.common.DoubleArraysAsCoordinateList
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.weatherCode.WeatherCode
import co.cyranex.core.date.AppleDate
import co.cyranex.core.models.privateApi.metar.HYPMetarMeasurement
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import java.lang.reflect.Type
import java.util.Date

object GsonProvider {

    /**
     * typeAdapter is untyped, but registerTypeAdapter throws IllegalArgumentException for anything
     * that is not a serializer, deserializer, instance creator or TypeAdapter.
     */
    data class TypeToAdapter(val type: Type, val typeAdapter : Any)

    fun get(
        typeAdapters: Array<TypeToAdapter> = arrayOf(),
        typeAdapterFactories: Array<TypeAdapterFactory> = arrayOf()
    ): Gson {
        val gsonBuilder = GsonBuilder()
            .registerTypeAdapter(HYPMeasurement::class.java, HYPMeasurementDeserializer())
            .registerTypeAdapter(HYPMetarMeasurement::class.java, HYPMetarMeasurementDeserializer())
            .registerTypeAdapter(CoordinateList::class.java, CoordinateListDeserializer())
            .registerTypeAdapter(UnitSystem::class.java, UnitSystemTypeAdapter())
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .registerTypeAdapter(DoubleArraysAsCoordinateList::class.java, DoubleArraysAsCoordinateListDeserializer())
            .registerTypeAdapter(AppleDate::class.java, AppleDateTypeAdapter())
            .registerTypeAdapter(PrecipitationType::class.java, PrecipitationTypeTypeAdapter())
            .registerTypeAdapter(WeatherCode::class.java, WeatherCodeTypeAdapter())
            .registerTypeAdapterFactory(GsonTypeAdapterFactory.create())
            .enableComplexMapKeySerialization()
        /**
         * Extras are registered after the built-in adapters, and Gson gives later registrations
         * precedence, so a caller can override a default for the same type.
         */
        addAdditionalTypeAdapters(gsonBuilder, typeAdapters)
        addAdditionalTypeAdapterFactories(gsonBuilder, typeAdapterFactories)
        return gsonBuilder.create()
    }

    private fun addAdditionalTypeAdapters(gsonBuilder: GsonBuilder, typeAdapters: Array<TypeToAdapter>) {
        typeAdapters.forEach {
            gsonBuilder.registerTypeAdapter(it.type, it.typeAdapter)
        }
    }

    private fun addAdditionalTypeAdapterFactories(gsonBuilder: GsonBuilder, typeAdapterFactories: Array<TypeAdapterFactory>) {
        typeAdapterFactories.forEach {
            gsonBuilder.registerTypeAdapterFactory(it)
        }
    }
}
