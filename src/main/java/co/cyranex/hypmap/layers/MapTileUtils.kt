package co.cyranex.hypmap.layers

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan
import kotlin.math.cos

object MapTileUtils {
    /**
     * The XYZ (Web Mercator) tiles at [zoom] that cover the box from the top-left corner
     * ([left], [top]) to the bottom-right corner ([right], [bottom]), in degrees. A box whose left
     * edge lies east of its right edge crosses the 180th meridian.
     */
    fun getVisibleTiles(left: Double, top: Double, right: Double, bottom: Double, zoom: Int): List<MapTile> {
        val tileCount = 1 shl zoom
        val leftX = tileX(left, tileCount)
        val rightX = tileX(right, tileCount)
        val xs = if (leftX <= rightX) (leftX..rightX).toList() else (leftX until tileCount) + (0..rightX)
        val ys = tileY(top, tileCount)..tileY(bottom, tileCount)
        return xs.flatMap { x -> ys.map { y -> MapTile(x, y, zoom) } }
    }

    private fun tileX(longitude: Double, tileCount: Int): Int =
        floor((longitude + 180.0) / 360.0 * tileCount).toInt().coerceIn(0, tileCount - 1)

    private fun tileY(latitude: Double, tileCount: Int): Int {
        val radians = latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE) * PI / 180.0
        val y = (1.0 - ln(tan(radians) + 1.0 / cos(radians)) / PI) / 2.0 * tileCount
        return floor(y).toInt().coerceIn(0, tileCount - 1)
    }

    // The Web Mercator projection stops at about 85.0511 degrees north and south.
    private const val MAX_LATITUDE = 85.05112878
}
