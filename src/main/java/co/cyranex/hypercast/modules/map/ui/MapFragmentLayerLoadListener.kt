/*
 * Mirrors the map's layer-loading state on the progress bars of the close and layers buttons. Each
 * change is posted to the main dispatcher and skipped when the fragment has no view, and while the
 * timeline plays the spinners are not shown, so stepping through tiles does not flash them.
 */
package co.cyranex.hypercast.modules.map.ui

import android.widget.ProgressBar

import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypmap.layers.ILayerLoadListener

import kotlinx.coroutines.Dispatchers

class MapFragmentLayerLoadListener(private val fragment: MapFragment) : ILayerLoadListener {

    override fun onLayerLoadStateChanged(isLoading: Boolean) {
        fragment.launchAndForget(Dispatchers.Main) {
            if (fragment.view != null) {
                if (isLoading) {
                    if (fragment.timelinePlayState != MapFragment.TimelinePlayState.PLAYING) {
                        fragment.view!!.findViewById<ProgressBar>(R.id.mapFragment_closeButtonProgressBar).show()
                        fragment.view!!.findViewById<ProgressBar>(R.id.mapFragment_layersButtonProgressBar).show()
                    }
                } else {
                    // Hiding is not gated on play state, so a spinner shown before play began
                    // still clears.
                    fragment.view!!.findViewById<ProgressBar>(R.id.mapFragment_closeButtonProgressBar).hide()
                    fragment.view!!.findViewById<ProgressBar>(R.id.mapFragment_layersButtonProgressBar).hide()
                }
            }
        }
    }
}
