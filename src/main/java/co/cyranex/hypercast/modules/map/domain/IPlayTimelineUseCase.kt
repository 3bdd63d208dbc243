/*
 * Contract for preloading overlay map tiles across a date range for timeline playback. It reports
 * loading progress as LiveData, offers cancellation, and exposes the step size in minutes.
 */
package co.cyranex.hypercast.modules.map.domain

import androidx.lifecycle.LiveData
import co.cyranex.core.common.OverlayType
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.MapTile
import java.util.Date

interface IPlayTimelineUseCase {
    fun preloadOverlayTilesForPlay(
        visibleTiles: List<MapTile>,
        startDate: Date,
        endDate: Date,
        overlayTypes: List<OverlayType>,
        overlayTileBatchListener: IOverlayTileBatchManager.IOverlayTileBatchListener
    ): LiveData<Double>

    fun stopLoadingOverlayTilesForPlay()

    val tilesMinutesPerStep: Int
}
