/*
 * Threshold functions that turn cloud cover, or a precipitation amount in mm/hr, into a
 * WeatherCode. Branches are checked top to bottom, so a value on a shared boundary takes the
 * earlier, heavier code.
 */
@file:JvmName("WeatherCodeKt")

package co.cyranex.core.common.weatherCode

internal fun handleClouds(point: IHasWeatherCode): WeatherCode {
    return point.clouds?.let {
        // toInt truncates, so 87.9 becomes 87 and maps to Cloudy; a value below 12, a negative
        // value, or no clouds gives Clear.
        val clouds = it.amount.toInt()
        when {
            clouds >= 88 -> WeatherCode.Cloudy
            clouds in 75..87 -> WeatherCode.Cloudy
            clouds in 62..74 -> WeatherCode.CloudyMostly
            clouds in 50..61 -> WeatherCode.CloudyPartly
            clouds in 37..49 -> WeatherCode.CloudyPartly
            clouds in 25..36 -> WeatherCode.ClearMostly
            clouds in 12..24 -> WeatherCode.ClearMostly
            else -> WeatherCode.Clear
        }
    } ?: WeatherCode.Clear
}

internal fun handleFreezingRainPrecipitation(amount: Double): WeatherCode {
    return when {
        // Exactly 10 matches here first, and 2.5 gives FreezingRain rather than Light; below 0.5
        // gives FreezingDrizzle.
        amount >= 10 -> WeatherCode.FreezingRainHeavy
        amount in 2.5..10.0 -> WeatherCode.FreezingRain
        amount in 0.5..2.5 -> WeatherCode.FreezingRainLight
        else -> WeatherCode.FreezingDrizzle
    }
}

internal fun handleIcePelletsPrecipitation(amount: Double): WeatherCode {
    return when {
        amount >= 10 -> WeatherCode.IcePelletsHeavy
        amount in 2.5..10.0 -> WeatherCode.IcePellets
        else -> WeatherCode.IcePelletsLight
    }
}

internal fun handleSnowPrecipitation(amount: Double): WeatherCode {
    return when {
        // Snow has lower cutoffs than rain: 2.5 mm/hr is already SnowHeavy.
        amount >= 2.5 -> WeatherCode.SnowHeavy
        amount in 1.25..2.5 -> WeatherCode.Snow
        amount in 0.5..1.25 -> WeatherCode.SnowLight
        else -> WeatherCode.Flurries
    }
}

internal fun handleRainPrecipitation(amount: Double): WeatherCode {
    return when {
        amount >= 50 -> WeatherCode.ThunderStorm
        amount < 50 && amount >= 10 -> WeatherCode.RainHeavy
        amount in 2.5..10.0 -> WeatherCode.Rain
        // After the checks above, this catches 0.5 up to 2.5; anything lower, including negatives,
        // is Drizzle.
        amount >= 0.5 -> WeatherCode.RainLight
        else -> WeatherCode.Drizzle
    }
}
