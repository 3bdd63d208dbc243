package co.cyranex.hypercast.utils.enums

/**
 * Two selection states for the alerts UI: active or inactive.
 */
enum class AlertsUiState {
    ActiveSelected,
    InactiveSelected
}
