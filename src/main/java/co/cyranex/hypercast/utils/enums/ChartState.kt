package co.cyranex.hypercast.utils.enums

/**
 * Three chart states: historical, now and forecast, with ordinals 0 to 2.
 */
enum class ChartState {
    HISTORICAL, NOW, FORECAST
}
