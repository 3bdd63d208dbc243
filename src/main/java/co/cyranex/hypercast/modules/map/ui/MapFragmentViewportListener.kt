/*
 * Forwards map viewport events to MapFragment: any viewport change stops timeline play, zoom
 * levels pass through a ThresholdExecutor before reporting, and moves are reported directly.
 */
package co.cyranex.hypercast.modules.map.ui

import co.cyranex.core.thresholdExecutor.ThresholdExecutor
import co.cyranex.hypmap.HYPMapContainerFragment

class MapFragmentViewportListener(private val fragment: MapFragment) : HYPMapContainerFragment.IMapContainerViewportListener {

    private val zoomThresholdExecutor = ThresholdExecutor<Float> { data ->
        fragment.mixpanelHelper.reportMixpanelMapZoomed(data)
    }

    override fun onMapFragmentViewportChanged() {
        with(fragment) {
            // stop any playing timeline when the map viewport changes
            resetTimelinePlay()
            // Set after the reset so a playing timeline is paused and reported first; STOPPED then
            // makes the next play preload tiles for the new visible area.
            timelinePlayState = MapFragment.TimelinePlayState.STOPPED
        }
    }

    override fun onMapZoomChanged(newZoomLevel: Float, previousZoomLevel: Float) {
        zoomThresholdExecutor.executeWithData(newZoomLevel)
    }

    override fun onMapMoved() {
        fragment.mixpanelHelper.reportMixpanelMapScrolled()
    }
}
