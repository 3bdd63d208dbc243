package co.cyranex.hypmap.layers

object OverlayTileCacheFactory {
    /**
     * One cache shared by the map's tile providers and the play preloading, so preloaded tiles are
     * found by the map.
     */
    val get: IOverlayTileCache by lazy { OverlayTileCache() }
}
