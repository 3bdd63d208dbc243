/*
 * A nowcast point that Gson fills from the JSON keys lat, lon, observation_time, precipitation and
 * precipitation_type. It exposes its precipitation fields through IHasWeatherCode.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.weatherCode.IHasWeatherCode
import com.google.gson.annotations.SerializedName
import java.util.Date

class HYPNowcastPoint(
        @SerializedName("lat")
        val latitude: Double?,

        @SerializedName("lon")
        val longitude: Double?,

        @SerializedName("observation_time")
        val observationTime: HYPResponseValue<Date>,

        @SerializedName("precipitation")
        override val precipitation: HYPMeasurement?,

        @SerializedName("precipitation_type")
        override val precipitationType: HYPResponseValue<PrecipitationType>?
) : IHasWeatherCode {
        /**
         * When the constructor runs, the weather code is timed by the observation time, because a
         * nowcast point carries no separate time.
         */
        override val weatherCodeTime: HYPResponseValue<Date> = observationTime
        /**
         * Clouds, sunrise and sunset are always null here, so IHasWeatherCode users get none of
         * these from a nowcast point.
         */
        override val clouds: HYPMeasurement? = null
        override val sunrise: HYPResponseValue<Date>? = null
        override val sunset: HYPResponseValue<Date>? = null
}
