/*
 * Holds one forecast moment that Gson fills from JSON keys. It exposes its weather code,
 * observation time and measurements through the shared weather-code and measurement interfaces.
 * Its fields mirror the timeline point, except that it has no wind gust. Also, the precipitation
 * probability and weather code here are read from named JSON keys.
 */
package co.cyranex.core.models.publicApi

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.IHasWeatherCode
import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import co.cyranex.core.common.weatherCode.WeatherCode

import com.google.gson.annotations.SerializedName

import java.util.Date

import me.tatarka.gsonvalue.annotations.GsonConstructor

@GsonConstructor
class HYPForecastPoint(
    @SerializedName("temp")
    val temperature: HYPMeasurement?,
    @SerializedName("precipitation")
    override val precipitation: HYPMeasurement?,
    @SerializedName("precipitation_type")
    override val precipitationType: HYPResponseValue<PrecipitationType>?,
    @SerializedName("precipitation_probability")
    val precipitationProbability: HYPMeasurement?,
    @SerializedName("cloud_cover")
    override val clouds: HYPMeasurement?,
    @SerializedName("wind_speed")
    val wind: HYPMeasurement?,
    @SerializedName("wind_direction")
    val windDirection: HYPMeasurement?,
    @SerializedName("feels_like")
    val feelsLike: HYPMeasurement?,
    @SerializedName("humidity")
    val humidity: HYPMeasurement?,
    @SerializedName("weather_code")
    val weatherCodeResponseValue: HYPResponseValue<WeatherCode>?,
    @SerializedName("baro_pressure")
    val pressure: HYPMeasurement?,
    @SerializedName("dewpoint")
    val dewpoint: HYPMeasurement?,
    @SerializedName("visibility")
    val visibility: HYPMeasurement?,
    @SerializedName("epa_aqi")
    val airQuality: HYPMeasurement?,
    @SerializedName("observation_time")
    override val observationTime: HYPResponseValue<Date>,
    override val sunrise: HYPResponseValue<Date>?,
    override val sunset: HYPResponseValue<Date>?
) : IHasWeatherCode, IHasWeatherMeasurements {
    // Uses the interface's default code when the response carries none
    override val weatherCode get() = weatherCodeResponseValue?.value ?: super<IHasWeatherCode>.weatherCode

    /**
     * The weather code is dated by the observation time. This point offers no separate time for
     * it.
     */
    override val weatherCodeTime get() = observationTime

    /**
     * Each listed type returns its matching field, and anything else returns null. WindGust is not
     * listed, since this class has no gust field. So asking for WeatherDataType.WindGust gives
     * null here, while the timeline point returns its windGust.
     */
    override fun measurementForType(weatherDataType: WeatherDataType): HYPMeasurement? =
        when (weatherDataType) {
            WeatherDataType.Temperature -> temperature
            WeatherDataType.Wind -> wind
            WeatherDataType.Clouds -> clouds
            WeatherDataType.Humidity -> humidity
            WeatherDataType.Precipitation -> precipitation
            WeatherDataType.PrecipitationProbability -> precipitationProbability
            WeatherDataType.WindDirection -> windDirection
            WeatherDataType.FeelsLike -> feelsLike
            WeatherDataType.Dewpoint -> dewpoint
            WeatherDataType.Visibility -> visibility
            WeatherDataType.Pressure -> pressure
            WeatherDataType.AirQuality -> airQuality
            else -> null
        }
}
