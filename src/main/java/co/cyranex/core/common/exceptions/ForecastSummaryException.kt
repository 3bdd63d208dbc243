/*
 * Carries a ForecastSummaryExceptionType and uses that type's message as the exception message.
 */
package co.cyranex.core.common.exceptions

class ForecastSummaryException(val type: ForecastSummaryExceptionType) : Exception(type.message)
