/*
 * Callbacks that TimelineView sends to its owner: the selected entry changed, raw chart touches
 * (the Boolean becomes the touch listener's result), and taps on zoom, now and play/pause.
 */
package co.cyranex.hypercast.modules.map.ui.timeline

import android.view.MotionEvent
import android.view.View

internal interface ITimelineViewListener {
    fun onCurrentPointEntryChanged(entry: PrecipitationTimelineChartEntry?)
    fun onUserTouchChart(view: View, event: MotionEvent): Boolean
    fun onZoomClicked()
    fun onNowClicked()
    fun onPlayPauseClicked()
}
