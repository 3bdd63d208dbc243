/*
 * Stores and looks up map overlay tiles by a string key.
 */
package co.cyranex.hypmap.layers

import co.cyranex.core.models.enterpriseApi.MapOverlayTile

interface IOverlayTileCache {
    fun save(mapOverlayTile: MapOverlayTile, key: String)
    fun get(key: String): MapOverlayTile?
}
