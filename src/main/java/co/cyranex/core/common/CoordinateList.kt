/*
 * Exposes a wrapped coordinate list, forwarding all List calls to it.
 */
package co.cyranex.core.common

open class CoordinateList(private val backing: List<Coordinate>) : List<Coordinate> by backing
