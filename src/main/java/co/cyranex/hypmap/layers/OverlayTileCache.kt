/*
 * Keeps recently used overlay tiles in memory under a caller-supplied key, with capacity bounded
 * by total image bytes.
 */
package co.cyranex.hypmap.layers

import androidx.collection.LruCache
import co.cyranex.core.models.enterpriseApi.MapOverlayTile

/**
 * LruCache that caches loaded overlay tiles.
 * An OverlayTile is only cached if it has an image.
 */
class OverlayTileCache : IOverlayTileCache {

    private val cache: LruCache<String, MapOverlayTile> = createLruCache()

    override fun save(mapOverlayTile: MapOverlayTile, key: String) {
        // Imageless tiles are not stored, so a later lookup for them misses.
        if (!mapOverlayTile.hasImage) {
            return
        }

        cache.put(key, mapOverlayTile)
    }

    override fun get(key: String): MapOverlayTile? {
        return cache.get(key)
    }

    private fun createLruCache(): LruCache<String, MapOverlayTile> {
        val maxMemory = Runtime.getRuntime().maxMemory()
        // One eighth of the heap limit, capped at Int.MAX_VALUE; a 512 MB heap gives 67,108,864
        // bytes.
        val maxCacheSize = (maxMemory / 8).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        return object : LruCache<String, MapOverlayTile>(maxCacheSize) {
            override fun sizeOf(key: String,
                                value: MapOverlayTile): Int {
                // Entries are weighed by image byte count, so the cap above counts bytes rather
                // than tiles.
                return value.bytes!!.size
            }
        }
    }
}
