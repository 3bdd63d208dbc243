package co.cyranex.hypercast.utils.enums

/**
 * Timeline states: none, tiles cached, tiles loading, or playing.
 */
enum class TimelineUiState {
    NONE,
    CACHED_TILES,
    LOADING_TILES,
    PLAYING
}
