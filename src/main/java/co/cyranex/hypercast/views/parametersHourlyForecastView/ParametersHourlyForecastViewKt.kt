/*
 * Constants for the hourly forecast view: the details arrow rotation angles, the animation
 * durations and the legend scroll thresholds. It also holds the default ordered list of weather
 * data types shown.
 */
@file:JvmName("ParametersHourlyForecastViewKt")

package co.cyranex.hypercast.views.parametersHourlyForecastView

import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.extensions.dpToPx

private const val DETAILS_ARROW_COLLAPSED_ANGLE = 90F
private const val DETAILS_ARROW_EXPANDED_ANGLE = -90F

private const val EXPAND_COLLAPSE_ANIMATION_DURATION_MILLISECONDS = 300L
private const val LEGEND_TRANSLATION_DURATION_MILLISECONDS = 200L
/**
 * Converted to pixels once, when this file's class is initialized.
 */
internal val SCROLL_LEGEND_COLLAPSE_THRESHOLD = 50.dpToPx()
/**
 * The negated threshold marks scrolling in the opposite direction, which expands the legend.
 */
internal val SCROLL_LEGEND_EXPAND_THRESHOLD = SCROLL_LEGEND_COLLAPSE_THRESHOLD * -1

internal val DEFAULT_WEATHER_DATA_TYPE = listOf(
    WeatherDataType.Temperature,
    WeatherDataType.Humidity,
    WeatherDataType.Wind,
    WeatherDataType.Dewpoint,
    WeatherDataType.Visibility,
    WeatherDataType.Pressure,
    WeatherDataType.AirQuality
)
