/*
 * Supplies constructor-based adapters to Gson. create returns a private factory that picks an
 * adapter by the requested raw class and returns null for any other class, so Gson moves on to its
 * other factories. It takes effect once it is registered with registerTypeAdapterFactory.
 */
package co.cyranex.core.serialization

import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.ValueTypeAdapter_HYPResponseValue
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.enterpriseApi.HYPMinMaxPoint
import co.cyranex.core.models.enterpriseApi.ValueTypeAdapter_HYPDailyForecastPoint
import co.cyranex.core.models.enterpriseApi.ValueTypeAdapter_HYPMinMaxPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.core.models.privateApi.timeline.ValueTypeAdapter_HYPTimelinePoint
import co.cyranex.core.models.publicApi.HYPForecastPoint
import co.cyranex.core.models.publicApi.ValueTypeAdapter_HYPForecastPoint
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType

/**
 * Hands Gson the constructor-based adapters (ValueTypeAdapter_*) of the classes annotated with
 * GsonConstructor.
 */
abstract class GsonTypeAdapterFactory : TypeAdapterFactory {
    companion object {
        /**
         * Lets Java call GsonTypeAdapterFactory.create() directly, without the Companion
         * reference.
         */
        @JvmStatic
        fun create(): TypeAdapterFactory = ValueTypeAdapterFactory()
    }

    /**
     * Each cast below is unchecked: rawType picks the branch, so the adapter matches T, but the
     * compiler can't prove it.
     */
    @Suppress("UNCHECKED_CAST")
    private class ValueTypeAdapterFactory : GsonTypeAdapterFactory() {
        /**
         * Matching is on the exact raw class, so a subclass of one of these types gets null.
         */
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
            when (type.rawType) {
                // The adapter reads its value type from the type argument, so only a
                // parameterized HYPResponseValue can be handled.
                HYPResponseValue::class.java -> if (type.type is ParameterizedType)
                    // The type argument is written as Any, but the adapter still receives the full
                    // TypeToken.
                    ValueTypeAdapter_HYPResponseValue<Any>(gson, type as TypeToken<HYPResponseValue<Any>>)
                else null
                HYPDailyForecastPoint::class.java -> ValueTypeAdapter_HYPDailyForecastPoint(gson, type as TypeToken<HYPDailyForecastPoint>)
                HYPMinMaxPoint::class.java -> ValueTypeAdapter_HYPMinMaxPoint(gson, type as TypeToken<HYPMinMaxPoint>)
                HYPTimelinePoint::class.java -> ValueTypeAdapter_HYPTimelinePoint(gson, type as TypeToken<HYPTimelinePoint>)
                HYPForecastPoint::class.java -> ValueTypeAdapter_HYPForecastPoint(gson, type as TypeToken<HYPForecastPoint>)
                else -> null
            } as TypeAdapter<T>?
    }
}
