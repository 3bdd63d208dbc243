package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.OverlayType

class MapOverlayTile(
        val x: Int,
        val y: Int,
        val zoom: Int,
        val timestamp: Long,
        val layerType: OverlayType,
        var bytes: ByteArray? = null
) {
    val hasImage: Boolean
        get() = bytes != null

    /**
     * Only Cyranex tiles include the timestamp, so other layers keep one identifier across
     * times, e.g. zoom 5, x 10, y 12 gives "<title>_5_10_12".
     */
    val uniqueIdentifier: String
        get() = when (layerType) {
            OverlayType.Cyranex -> {
                "${layerType.title}_${timestamp}_${getCoordinates()}"
            }
            else -> {
                "${layerType.title}_${getCoordinates()}"
            }
        }

    private fun getCoordinates(): String {
        return "${zoom}_${x}_${y}"
    }
}
