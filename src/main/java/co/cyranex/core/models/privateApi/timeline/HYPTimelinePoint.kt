/*
 * Holds one moment of weather data that Gson fills from JSON keys and that callers read through
 * the shared weather-code and measurement interfaces. measurementForType is the lookup from a
 * WeatherDataType to one measurement. getForUnitSystem builds a converted copy rather than
 * changing this instance. EMPTY_POINT gives a point where every measurement and time is absent.
 * Its observation time is still a non-null wrapper around a null value.
 */
package co.cyranex.core.models.privateApi.timeline

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPResponseValue
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.weatherCode.IHasWeatherCode
import co.cyranex.core.common.weatherCode.IHasWeatherMeasurements
import co.cyranex.core.common.weatherCode.WeatherCode

import com.google.gson.annotations.SerializedName

import java.util.Date

import me.tatarka.gsonvalue.annotations.GsonConstructor

@GsonConstructor
class HYPTimelinePoint(
    @SerializedName("temp")
    val temperature: HYPMeasurement?,
    @SerializedName("precipitation")
    override val precipitation: HYPMeasurement?,
    @SerializedName("precipitation_type")
    override val precipitationType: HYPResponseValue<PrecipitationType>?,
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
    @SerializedName("wind_gust")
    val windGust: HYPMeasurement?,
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
    override val sunset: HYPResponseValue<Date>?,
    val precipitationProbability: HYPMeasurement?,
    val weatherCodeResponseValue: HYPResponseValue<WeatherCode>?
) : IHasWeatherCode, IHasWeatherMeasurements {
    /**
     * Each listed type maps to exactly one field, and any type not listed falls to else and yields
     * null. For example, WeatherDataType.Dewpoint returns dewpoint, while a type outside this list
     * returns null even if the point holds data for it. Adding a new WeatherDataType that this
     * class should serve needs a branch here.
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
            WeatherDataType.WindGust -> windGust
            WeatherDataType.Dewpoint -> dewpoint
            WeatherDataType.Visibility -> visibility
            WeatherDataType.Pressure -> pressure
            WeatherDataType.AirQuality -> airQuality
            else -> null
        }

    /**
     * Only Temperature has a feels-like counterpart here. Asking with Temperature returns
     * feelsLike, and every other type, including FeelsLike itself, returns null.
     */
    fun getFeelsLikeHYPMeasurement(weatherDataType: WeatherDataType): HYPMeasurement? =
        when (weatherDataType) {
            WeatherDataType.Temperature -> feelsLike
            else -> null
        }

    /**
     * The weather code is tied to the same moment as the observation. There is no separate
     * timestamp for the code.
     */
    override val weatherCodeTime get() = observationTime

    // Uses the interface's default code when the response carries none
    override val weatherCode get() = weatherCodeResponseValue?.value ?: super<IHasWeatherCode>.weatherCode

    /**
     * Builds a new point instead of mutating this one. It passes temperature, precipitation, wind,
     * feels-like, gust, pressure, dewpoint and visibility through getForUnitSystem, each with its
     * own WeatherDataType. Clouds, humidity, wind direction, air quality, precipitation type,
     * probability, times and weather code are copied as they are. A null measurement stays null
     * through the safe call. Arguments are positional, so they must follow the constructor order
     * exactly. Most share the type HYPMeasurement?, so a swap would still compile but mix up
     * fields.
     */
    fun getForUnitSystem(unitSystem: UnitSystem) = HYPTimelinePoint(
        temperature?.getForUnitSystem(unitSystem, WeatherDataType.Temperature),
        precipitation?.getForUnitSystem(unitSystem, WeatherDataType.Precipitation),
        precipitationType,
        clouds,
        wind?.getForUnitSystem(unitSystem, WeatherDataType.Wind),
        windDirection,
        feelsLike?.getForUnitSystem(unitSystem, WeatherDataType.FeelsLike),
        humidity,
        windGust?.getForUnitSystem(unitSystem, WeatherDataType.WindGust),
        pressure?.getForUnitSystem(unitSystem, WeatherDataType.Pressure),
        dewpoint?.getForUnitSystem(unitSystem, WeatherDataType.Dewpoint),
        visibility?.getForUnitSystem(unitSystem, WeatherDataType.Visibility),
        airQuality,
        observationTime,
        sunrise,
        sunset,
        precipitationProbability,
        weatherCodeResponseValue
    )

    companion object {
        // A single shared instance in which all optional fields are null. observationTime is
        // non-null in the constructor, so it gets a HYPResponseValue wrapping null instead.
        val EMPTY_POINT = HYPTimelinePoint(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            HYPResponseValue<Date>(null),
            null,
            null,
            null,
            null
        )
    }
}
