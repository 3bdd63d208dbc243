/*
 * Contract for loading overlay tiles in bulk for a set of map tiles, a date range and overlay
 * types, with results delivered through a listener and progress exposed as observable data.
 */
package co.cyranex.hypmap.layers

import androidx.lifecycle.LiveData
import co.cyranex.core.common.OverlayType
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import java.util.Date

interface IOverlayTileBatchManager {
    fun getOverlayTiles(tilesToGet: List<MapTile>,
                        startDate: Date,
                        endDate: Date,
                        overlayTypes: List<OverlayType>,
                        overlayTileBatchListener: IOverlayTileBatchListener,
                        minutesPerStep: Int)
    fun stopProcess()
    val progressPercent: LiveData<Double>

    /**
     * Callback that receives either the loaded tiles with their overlay types or the failure.
     */
    interface IOverlayTileBatchListener {
        fun onOverlayTilesLoaded(overlayTypes: List<OverlayType>,
                                 loadedOverlayTiles: List<MapOverlayTile>)

        fun onOverlayTilesFailed(throwable: Throwable)
    }
}
