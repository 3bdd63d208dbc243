/*
 * Passes timeline preloading straight to the overlay tile batch manager with a fixed five-minute
 * step. It returns the manager's own progress LiveData, and stopping cancels work on that same
 * manager.
 */
package co.cyranex.hypercast.modules.map.domain

import androidx.lifecycle.LiveData
import co.cyranex.core.common.OverlayType
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.MapTile
import java.util.Date

private const val MINUTES_PER_STEP = 5

class PlayTimelineUseCase(private val overlayTileBatchManager: IOverlayTileBatchManager) :
    IPlayTimelineUseCase {

    override fun preloadOverlayTilesForPlay(
        visibleTiles: List<MapTile>,
        startDate: Date,
        endDate: Date,
        overlayTypes: List<OverlayType>,
        overlayTileBatchListener: IOverlayTileBatchManager.IOverlayTileBatchListener
    ): LiveData<Double> {
        overlayTileBatchManager.getOverlayTiles(
            visibleTiles,
            startDate,
            endDate,
            overlayTypes,
            overlayTileBatchListener,
            MINUTES_PER_STEP
        )
        // Progress is the manager's property rather than a per-call object, so observers see
        // whatever the manager is currently processing.
        return overlayTileBatchManager.progressPercent
    }

    override fun stopLoadingOverlayTilesForPlay() {
        overlayTileBatchManager.stopProcess()
    }

    /**
     * Exposes the same constant that is passed to getOverlayTiles, so callers can space frames to
     * match. For example, a one-hour range at 5 minutes per step gives about 12 steps.
     */
    override val tilesMinutesPerStep: Int = MINUTES_PER_STEP
}
