/*
 * Represents one past observation read by Gson from its JSON field names, holding single
 * measurements rather than min/max pairs. As an IHasWeatherMeasurements it can be passed to
 * getMinMaxByType. As an IHasWeatherCode it uses its observation time as the weather code time and
 * has no sunrise or sunset.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.IHasWeatherCode
import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import com.google.gson.annotations.SerializedName
import java.util.Date

class HYPHistoricalPoint(
    @SerializedName("temp") val temperature: HYPMeasurement?,
    @SerializedName("precipitation") override val precipitation: HYPMeasurement?,
    @SerializedName("precipitation_type") override val precipitationType: HYPResponseValue<PrecipitationType>?,
    @SerializedName("cloud_cover") override val clouds: HYPMeasurement?,
    @SerializedName("wind_speed") val wind: HYPMeasurement?,
    @SerializedName("wind_direction") val windDirection: HYPMeasurement?,
    @SerializedName("visibility") val visibility: HYPMeasurement?,
    @SerializedName("observation_time") override val observationTime: HYPResponseValue<Date>
) : IHasWeatherCode, IHasWeatherMeasurements  {

    override val weatherCodeTime get(): HYPResponseValue<Date> = observationTime
    override val sunrise: HYPResponseValue<Date>? get() = null
    override val sunset: HYPResponseValue<Date>? get() = null

    /**
     * Six types map to a field, and the rest, such as Pressure or FeelsLike, return null. A list
     * of these points therefore gives getMinMaxByType null for those types.
     */
    override fun measurementForType(weatherDataType: WeatherDataType): HYPMeasurement? {
        return when (weatherDataType) {
            WeatherDataType.Temperature -> temperature
            WeatherDataType.Wind -> wind
            WeatherDataType.Clouds -> clouds
            WeatherDataType.Precipitation -> precipitation
            WeatherDataType.WindDirection -> windDirection
            WeatherDataType.Visibility -> visibility
            else -> null
        }
    }
}
