/*
 * Maps weather conditions to codes, each with its API number, a display name, a day image and a
 * night image. A code is chosen from a point's precipitation type and amount in mm/hr, which go to
 * the threshold functions in WeatherCodeKt. When either is missing, the code comes from cloud
 * cover instead. The chosen code then supplies the label and drawable. The companion also keeps a
 * list ranking the codes from most to least important.
 */
package co.cyranex.core.common.weatherCode

import co.cyranex.core.R
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint

enum class WeatherCode(val apiCode: Int) {
    // Freezing
    FreezingRainHeavy(6201),
    FreezingRain(6001),
    FreezingRainLight(6200),
    FreezingDrizzle(6000),
    IcePelletsHeavy(7101),
    IcePellets(7000),
    IcePelletsLight(7102),

    // Snow
    SnowHeavy(5101),
    Snow(5000),
    SnowLight(5100),
    Flurries(5001),

    // Rain and Drizzle
    ThunderStorm(8000),
    RainHeavy(4201),
    Rain(4001),
    RainLight(4200),
    Drizzle(4000),

    // Wind
    StrongWind(3002),
    Windy(3001),
    LightWind(3000),

    // Cloudy
    FogLight(2100),
    Fog(2000),
    Cloudy(1001),
    CloudyMostly(1102),
    CloudyPartly(1101),

    // Clear
    ClearMostly(1100),
    Clear(1000);

    companion object {
        /**
         * Returns null when no code has the given API number; values() builds a new array that is
         * scanned on every call.
         */
        fun fromApiCode(apiCode: Int) = WeatherCode.values().find { it.apiCode == apiCode }

        // Ordered from most important conditions to least important conditions
        val orderedPriority = listOf(
            FreezingRainHeavy,
            FreezingRain, FreezingRainLight, FreezingDrizzle,
            IcePelletsHeavy, IcePellets, IcePelletsLight,
            SnowHeavy, Snow, SnowLight, Flurries,
            ThunderStorm,
            RainHeavy, Rain, RainLight, Drizzle,
            StrongWind, Windy, LightWind,
            FogLight, Fog,
            Cloudy, CloudyMostly, CloudyPartly,
            ClearMostly, Clear
        )

        /**
         * Same selection as getWeatherCode; HYPTimelinePoint must be an IHasWeatherCode, since it
         * is passed to handleClouds. Example: Rain at 12 mm/hr gives RainHeavy, and Snow at 0.3
         * gives Flurries.
         */
        fun getWeatherCodeForTimelinePoint(point: HYPTimelinePoint): WeatherCode {
            val precipitationType = point.precipitationType?.value
            // The amount is read in mm/hr, the scale of the thresholds, whatever the user's units are.
            val precipitation = point.precipitation?.getForWeatherUnits(WeatherUnits.MillimeterPerHour)?.amount
            // Both type and amount are needed; a type with no amount, or an amount with no type,
            // falls through to cloud cover.
            if (precipitationType != null && precipitation != null) {
                when (precipitationType) {
                    PrecipitationType.FreezingRain -> return handleFreezingRainPrecipitation(
                        precipitation
                    )
                    PrecipitationType.IcePellets -> return handleIcePelletsPrecipitation(
                        precipitation
                    )
                    PrecipitationType.Snow -> return handleSnowPrecipitation(precipitation)
                    PrecipitationType.Rain -> return handleRainPrecipitation(precipitation)
                    else -> Unit
                }
            }
            // Reached for any other precipitation type, or when either value is missing.
            return handleClouds(point)
        }

        /**
         * Backs IHasWeatherCode.weatherCode, so it runs again on every read of that property and
         * of weatherCodeImage.
         */
        fun getWeatherCode(point: IHasWeatherCode): WeatherCode {
            val precipitationType = point.precipitationType?.value
            val precipitation = point.precipitation?.getForWeatherUnits(WeatherUnits.MillimeterPerHour)?.amount
            if (precipitationType != null && precipitation != null) {
                when (precipitationType) {
                    PrecipitationType.FreezingRain -> return handleFreezingRainPrecipitation(
                        precipitation
                    )
                    PrecipitationType.IcePellets -> return handleIcePelletsPrecipitation(
                        precipitation
                    )
                    PrecipitationType.Snow -> return handleSnowPrecipitation(precipitation)
                    PrecipitationType.Rain -> return handleRainPrecipitation(precipitation)
                    else -> Unit
                }
            }
            return handleClouds(point)
        }
    }

    /**
     * The when covers every constant, so adding a constant without a label will not compile.
     */
    val displayName
        get() = when (this) {
            FreezingRainHeavy -> "Heavy Freezing Rain"
            FreezingRain -> "Freezing Rain"
            FreezingRainLight -> "Light Freezing Rain"
            FreezingDrizzle -> "Freezing Rain Drizzle"
            IcePelletsHeavy -> "Heavy Ice Pellets"
            IcePellets -> "Ice Pellets"
            IcePelletsLight -> "Light Ice Pellets"

            // Snow
            SnowHeavy -> "Heavy Snow"
            Snow -> "Snow"
            SnowLight -> "Light Snow"
            Flurries -> "Flurries"

            // Rain and Drizzle
            ThunderStorm -> "ThunderStorm"
            RainHeavy -> "Heavy Rain"
            Rain -> "Rain"
            RainLight -> "Light Rain"
            Drizzle -> "Drizzle"

            // Wind
            StrongWind -> "Strong Wind"
            Windy -> "Windy"
            LightWind -> "Light Wind"

            // Clouds
            FogLight -> "Light Fog"
            Fog -> "Fog"
            Cloudy -> "Cloudy"
            CloudyMostly -> "Mostly Cloudy"
            CloudyPartly -> "Partly Cloudy"

            // Clear
            ClearMostly -> "Mostly Clear"
            Clear -> "Clear"
        }

    /**
     * These are drawable resource ids, and several codes share one; for example, all four
     * freezing-rain codes use the same icon.
     */
    val image
        get() = when (this) {
            FreezingRainHeavy -> R.drawable.ic_freezing_rain
            FreezingRain -> R.drawable.ic_freezing_rain
            FreezingRainLight -> R.drawable.ic_freezing_rain
            FreezingDrizzle -> R.drawable.ic_freezing_rain
            IcePelletsHeavy -> R.drawable.ic_ice_pellets
            IcePellets -> R.drawable.ic_ice_pellets
            IcePelletsLight -> R.drawable.ic_ice_pellets

            // Snow
            SnowHeavy -> R.drawable.ic_snow
            Snow -> R.drawable.ic_snow
            SnowLight -> R.drawable.ic_snow
            Flurries -> R.drawable.ic_snow

            // Rain and Drizzle
            ThunderStorm -> R.drawable.ic_thunderstorm
            RainHeavy -> R.drawable.ic_heavy_rain
            Rain -> R.drawable.ic_rain
            RainLight -> R.drawable.ic_light_rain
            Drizzle -> R.drawable.ic_rain_drizzle

            // Wind
            StrongWind -> R.drawable.ic_wind
            Windy -> R.drawable.ic_wind
            LightWind -> R.drawable.ic_wind

            // Clouds
            FogLight -> R.drawable.ic_fog
            Fog -> R.drawable.ic_fog
            Cloudy -> R.drawable.ic_cloudy
            CloudyMostly -> R.drawable.ic_cloudy
            CloudyPartly -> R.drawable.ic_partly_cloudy

            // Clear
            ClearMostly -> R.drawable.ic_partly_clear
            Clear -> R.drawable.ic_clear
        }

    /**
     * Only Clear, ClearMostly and CloudyPartly have distinct night icons; every other code reuses
     * its day image.
     */
    val nightTimeImage
        get() = when (this) {
            WeatherCode.ClearMostly -> R.drawable.ic_partly_clear_night
            WeatherCode.Clear -> R.drawable.ic_clear_night
            WeatherCode.CloudyPartly -> R.drawable.ic_partly_cloudy_night
            else -> image
        }
}
