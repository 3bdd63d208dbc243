package co.cyranex.presentationmapper

import co.cyranex.core.color.createGradient
import co.cyranex.core.common.PrecipitationType

/**
 * Places a precipitation amount in its range (range start 0%, range end 100%) and shades the
 * color of its type from light to full by that place.
 */
internal class WeatherParameterMapper : IWeatherParameterMapper {

    override fun map(precipitationParameter: PrecipitationParameter): ParameterPresentation {
        val range = precipitationParameter.range
        val units = range.start.units
        val start = range.start.amount
        val end = range.endInclusive.getForWeatherUnits(units).amount
        val amount = precipitationParameter.precipitation.getForWeatherUnits(units).amount
        val percent = if (end > start) {
            ((amount - start) / (end - start) * MAX_PERCENT).coerceIn(0.0, MAX_PERCENT)
        } else {
            // Every amount in a range of one value stands at its end, unless there is none.
            if (amount > 0) MAX_PERCENT else 0.0
        }
        val (lightColor, fullColor) = colorsFor(precipitationParameter.precipitationType)
        return ParameterPresentation(
            parameterValue = percent,
            parameterColor = createGradient(lightColor, fullColor, (percent / MAX_PERCENT).toFloat())
        )
    }

    private fun colorsFor(precipitationType: PrecipitationType): Pair<String, String> =
        when (precipitationType) {
            PrecipitationType.None -> "#00FFFFFF" to "#00FFFFFF"
            PrecipitationType.Rain -> "#8FD3FF" to "#0B5DB8"
            PrecipitationType.Snow -> "#E6E6F5" to "#8C8CC8"
            PrecipitationType.FreezingRain -> "#F5B8D0" to "#B8246A"
            PrecipitationType.IcePellets -> "#D7B8F5" to "#6A24B8"
        }
}

private const val MAX_PERCENT = 100.0
