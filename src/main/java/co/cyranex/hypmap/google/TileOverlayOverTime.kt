/*
 * Keeps one tile overlay per timestamp on a Google map, keyed by epoch milliseconds, and adds the
 * first one in init. Each overlay gets a tile provider from WeatherOverlayTileProviderFactory for
 * its type and time. setTransparency picks the overlay for a date, or the nearest one, and hides
 * all the others by making them fully transparent. removeTileOverlaysExcept removes the other
 * overlays from both the map and the table. clearTileOverlay removes overlays from the map but
 * keeps their entries.
 */
package co.cyranex.hypmap.google

import android.content.Context
import co.cyranex.core.common.OverlayType
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.LayerViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import java.util.Date
import kotlin.math.absoluteValue

class TileOverlayOverTime(private val map: GoogleMap,
                          date: Date,
                          layerViewModel: LayerViewModel,
                          private var layerLoadListener: ILayerLoadListener? = null,
                          private val context: Context) {
    /**
     * Lookups need the exact Date.time millisecond, and only getClosestTileOverlayToDate tolerates
     * a mismatch.
     */
    private val timeToOverlayMap = mutableMapOf<Long, TileOverlay>()

    init {
        addTileOverlayForTime(date, layerViewModel.overlayType, layerViewModel.transparency)
    }

    fun clearTileOverlay() {
        timeToOverlayMap.values.map {
            it.remove()
        }
    }

    fun setTransparency(transparency: Float, date: Date) {
        getClosestTileOverlayToDate(date)?.also { tileOverlayClosestToDate ->
            hideTileOverlaysExcept(tileOverlayClosestToDate)
            tileOverlayClosestToDate.transparency = transparency
        }
    }

    /**
     * A second call for the same millisecond returns the existing overlay and ignores the new type
     * and transparency.
     */
    fun addTileOverlayForTimeIfIfAbsent(date: Date, overlayType: OverlayType, transparency: Float): TileOverlay {
        val tileOverlay = getTileOverlayForTime(date)

        return tileOverlay ?: addTileOverlayForTime(date, overlayType, transparency)
    }

    fun hideTileOverlaysExcept(tileOverlay: TileOverlay) {
        // In the Maps API a transparency of 1 draws nothing, so these overlays stay on the map but
        // are invisible.
        timeToOverlayMap.values.filter { it != tileOverlay }.map { it.transparency = 1f }
    }

    fun removeTileOverlaysExcept(tileOverlay: TileOverlay) {
        // Keys are collected and removed after the loop, because removing entries while iterating
        // over them would throw ConcurrentModificationException.
        val keysToRemove = mutableListOf<Long>()

        timeToOverlayMap.entries.forEach {
            val currentTileOverlay = it?.value

            if (currentTileOverlay != tileOverlay) {
                currentTileOverlay?.remove()
                keysToRemove.add(it.key)
            }
        }

        keysToRemove.forEach { timeToOverlayMap.remove(it) }
    }

    fun getTileOverlayForTime(date: Date): TileOverlay? {
        return timeToOverlayMap[date.time]
    }

    /**
     * The fold starts at 0 and steps through the keys in ascending order. A key replaces the
     * current pick when it is at least as close, so ties go to the later key. For example, with
     * keys 100 and 300 and a date of 200, 100 replaces 0 and then 300 replaces 100. With no keys
     * the result is 0, which finds nothing.
     */
    private fun getClosestTileOverlayToDate(date: Date): TileOverlay? {
        var tileOverlay = getTileOverlayForTime(date)

        if (tileOverlay == null) {
            val closestOverlayTime = timeToOverlayMap.keys.sorted().fold(0L) { a, b ->
                if (a.minus(date.time).absoluteValue >= b.minus(date.time).absoluteValue) {
                    b
                } else {
                    a
                }
            }

            tileOverlay = timeToOverlayMap[closestOverlayTime]
        }
        return tileOverlay
    }

    private fun addTileOverlayForTime(date: Date, overlayType: OverlayType, transparency: Float): TileOverlay {
        val overlay = map.addTileOverlay(
            TileOverlayOptions().tileProvider(
                WeatherOverlayTileProviderFactory.get(overlayType, date, layerLoadListener, context)
            ).transparency(
                transparency
            )
        )
        // An entry with the same millisecond is overwritten in the table.
        timeToOverlayMap[date.time] = overlay

        return overlay
    }
}
