package co.cyranex.presentationmapper

import androidx.annotation.ColorInt

/**
 * @param parameterValue where the value stands in its range, in percent (0 to 100)
 * @param parameterColor the color to draw it with
 */
data class ParameterPresentation(
    val parameterValue: Double,
    @ColorInt val parameterColor: Int
) {
    val percent: Double
        get() = parameterValue
}
