package co.cyranex.hypercast.utils.enums

/**
 * Top-level UI modes: default, forecast expanded, legend open or layer open.
 */
enum class GlobalUiState {
    Default,
    ForecastExpanded,
    LegendOpen,
    LayerOpen,
}
