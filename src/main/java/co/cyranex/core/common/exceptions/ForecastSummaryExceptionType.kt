/*
 * Error kinds for forecast summaries, each with a fixed message.
 */
package co.cyranex.core.common.exceptions

enum class ForecastSummaryExceptionType(val message: String) {
    EmptyForecastPoints("There are no points in the list")
}
