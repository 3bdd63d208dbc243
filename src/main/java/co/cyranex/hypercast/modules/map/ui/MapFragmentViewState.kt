/*
 * Names the four panel layouts the map screen switches between.
 */
package co.cyranex.hypercast.modules.map.ui

enum class MapFragmentViewState {
    Default,
    WeatherParametersExpanded,
    LayersManagerOpened,
    LegendOpened
}
