/*
 * Fills a ParameterView from one of three forecast point types. Each public overload looks up the
 * HYPMeasurement for the requested WeatherDataType and hands it to a private helper. The helper
 * turns the measurement into text and passes it, with the type's displayName, to
 * ParameterView.setParameter. A missing measurement ends up as "N/A".
 */
@file:JvmName("ParameterViewKt")

package co.cyranex.hypercast.views

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.core.models.publicApi.HYPForecastPoint
import kotlinx.android.synthetic.main.view_parameter.view.*

/**
 * Set this view to present the given weather parameter from [HYPTimelinePoint].
 */
fun ParameterView.setParameter(
    hypTimelinePoint: HYPTimelinePoint,
    weatherDataType: WeatherDataType
) {
    val measurement = hypTimelinePoint.measurementForType(weatherDataType)
    setParameter(measurement, weatherDataType)
}

/**
 * Set this view to present the given weather parameter from [HYPDailyForecastPoint].
 */
fun ParameterView.setParameter(
    hypDailyForecastPoint: HYPDailyForecastPoint,
    weatherDataType: WeatherDataType
) {
    val measurement = hypDailyForecastPoint.measurementForType(weatherDataType)
    setParameter(measurement, weatherDataType)
}

/**
 * Set this view to present the given weather parameter from [HYPForecastPoint].
 */
fun ParameterView.setParameter(
    hypForecastPoint: HYPForecastPoint?,
    weatherDataType: WeatherDataType
) {
    // Only this overload accepts a null point; the result is a null measurement, which the view
    // shows as "N/A".
    val measurement = hypForecastPoint?.measurementForType(weatherDataType)
    setParameter(measurement, weatherDataType)
}

/**
 * Set an image to be presented on the view.
 */
fun ParameterView.setParameterImage(
    imageResource: Int,
    tint: Int,
    rotationAngle: Float
) {
    // The image is made visible even if an earlier call hid it, but a later setParameter call
    // without an image hides it again.
    parameterView_image.visibility = View.VISIBLE
    parameterView_image.setImageResource(imageResource)
    // tint is a color resource id, resolved through the view's context, not a color value.
    parameterView_image.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tint))
    parameterView_image.rotation = rotationAngle
}

private fun ParameterView.setParameter(
    measurementForType: HYPMeasurement?,
    weatherDataType: WeatherDataType
) {
    // Units are shown in ALTERNATE form. The decimal flag is true only for units in
    // SHOW_DECIMAL_FOR_WEATHER_UNITS, so a reading in Inch passes true and one in any other unit
    // passes false.
    val measurementValue = measurementForType?.let {
        HYPMeasurementFormatter.format(
            it,
            HYPMeasurementFormatter.ShowUnitType.ALTERNATE,
            shouldShowDecimalForWeatherUnits(it.units)
        )
    }

    setParameter(
        measurementValue,
        weatherDataType.displayName
    )
}

private val SHOW_DECIMAL_FOR_WEATHER_UNITS = listOf(WeatherUnits.InchPerHour, WeatherUnits.Inch)

private fun shouldShowDecimalForWeatherUnits(weatherUnits: WeatherUnits): Boolean {
    return SHOW_DECIMAL_FOR_WEATHER_UNITS.contains(weatherUnits)
}
