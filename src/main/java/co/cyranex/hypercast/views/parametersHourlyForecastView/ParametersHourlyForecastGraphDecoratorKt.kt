/*
 * Dimension constants in dp for the graph decorator: band inset, path corner radius and default
 * stroke width.
 */
@file:JvmName("ParametersHourlyForecastGraphDecoratorKt")

package co.cyranex.hypercast.views.parametersHourlyForecastView

internal const val CHILD_HEADER_OR_FOOTER_HEIGHT_IN_DP = 35
internal const val PATH_CORNER_RADIUS_IN_DP = 20

internal const val STROKE_WIDTH = 7f
