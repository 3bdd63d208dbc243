/*
 * Immutable tile coordinate, with x, y and zoom compared by value.
 */
package co.cyranex.hypmap.layers

data class MapTile(val x: Int, val y: Int, val zoom: Int)
