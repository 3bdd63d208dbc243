/*
 * Turns map-screen interactions into MixpanelReporter events, each with a fixed set of
 * AnalyticsParameter keys. Location events send the location name, longitude and latitude;
 * timeline events add a relative time in minutes that the caller computes from the weather request
 * date. The helper keeps no state, so MapFragment and the viewport listener share one instance.
 */
package co.cyranex.hypercast.modules.map.ui

import co.cyranex.core.common.HYPLocation
import co.cyranex.hypercast.services.analytics.AnalyticsParameter
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset

/**
 * A helper to track Mixpanel events from the MapFragment.
 */
class MapFragmentMixpanelHelper {

    fun reportMixpanelMapViewed() {
        MixpanelReporter.mapViewed.report()
    }

    /**
     * A null zoom level is sent as is.
     */
    fun reportMixpanelMapZoomed(zoomLevel: Float?) {
        MixpanelReporter.mapZoomed.report(
            mapOf(
                AnalyticsParameter("zoom_level") to zoomLevel
            )
        )
    }

    fun reportMixpanelMapScrolled() {
        MixpanelReporter.mapScrolled.report()
    }

    fun reportMixpanelCenterMapClick(hypLocation: HYPLocation) {
        // Falls back to the coordinate's display name when the location has no name; the same
        // pattern repeats in the other location events.
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.mapCenterClicked.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude
            )
        )
    }

    fun reportMixpanelLayersPanelOpened() {
        MixpanelReporter.layersPanelOpened.report()
    }

    fun reportMixpanelLayersPanelClosed() {
        MixpanelReporter.layersPanelClosed.report()
    }

    /**
     * Unlike the other location events, the name has no display-name fallback, so a nameless asset
     * sends a null location_name.
     */
    fun reportMixpanelMapAssetSelected(selectedMapAsset: ISelectableMapAsset, isSavedLocation: Boolean) {
        val properties = mapOf(
            Pair(AnalyticsParameter("location_name"), selectedMapAsset.location.name),
            Pair(AnalyticsParameter("longitude"), selectedMapAsset.location.coordinate.longitude),
            Pair(AnalyticsParameter("latitude"), selectedMapAsset.location.coordinate.latitude)
        )

        // The same properties go to one of two events: savedLocationSelected when the caller found
        // the asset among saved locations, pinDropped otherwise.
        if (isSavedLocation) {
            MixpanelReporter.savedLocationSelected.report(properties)
        } else {
            MixpanelReporter.pinDropped.report(properties)
        }
    }

    fun reportMixpanelTimelineZoomed(hypLocation: HYPLocation) {
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.timelineZoomed.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude
            )
        )
    }

    /**
     * relativeTimeInMinutes is the point's offset from the weather request date, e.g. 30 for half
     * an hour ahead; null when the point had no time.
     */
    fun reportMixpanelTimelineTimeSelected(
        selectableAssetLocation: HYPLocation,
        relativeTimeInMinutes: Long?
    ) {
        val locationName = selectableAssetLocation.name ?: selectableAssetLocation.coordinate.displayName

        MixpanelReporter.timelineTimeSelected.report(
            mapOf(
                AnalyticsParameter("selected_time") to relativeTimeInMinutes,
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to selectableAssetLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to selectableAssetLocation.coordinate.latitude
            )
        )
    }


    /**
     * start_time is the current point's offset in minutes when play began, 0 if unknown.
     */
    fun reportMixpanelTimelinePlayStarted(hypLocation: HYPLocation, currentTimeDifference: Long) {
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.timelinePlayStarted.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude,
                AnalyticsParameter("start_time") to currentTimeDifference
            )
        )
    }

    /**
     * stop_time is the furthest offset in minutes reached while playing.
     */
    fun reportMixpanelTimelinePlayStopped(
        hypLocation: HYPLocation,
        timelinePlayingStopRelativeStopTimeMinutes: Long?
    ) {
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.timelinePlayStopped.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude,
                AnalyticsParameter("stop_time") to timelinePlayingStopRelativeStopTimeMinutes
            )
        )
    }

    /**
     * Sent when the weather parameters panel expands; the closed counterpart below is sent on
     * collapse.
     */
    fun reportMixpanelParameterMenuOpened(hypLocation: HYPLocation) {
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.parameterMenuOpened.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude
            )
        )
    }

    fun reportMixpanelParameterMenuClosed(hypLocation: HYPLocation) {
        val locationName = hypLocation.name ?: hypLocation.coordinate.displayName

        MixpanelReporter.parameterMenuClosed.report(
            mapOf(
                AnalyticsParameter("location_name") to locationName,
                AnalyticsParameter("longitude") to hypLocation.coordinate.longitude,
                AnalyticsParameter("latitude") to hypLocation.coordinate.latitude
            )
        )
    }

    fun reportMixpanelMetarTabOpened() {
        MixpanelReporter.metarOpened.report()
    }

    fun reportMixpanelMetarHelpSelected() {
        MixpanelReporter.metarHelpSelected.report()
    }
}
