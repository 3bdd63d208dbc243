package co.cyranex.hypercast.utils.enums

/**
 * Two weather bar modes: Parameters or Metar.
 */
enum class WeatherBarUiState {
    Parameters,
    Metar
}
