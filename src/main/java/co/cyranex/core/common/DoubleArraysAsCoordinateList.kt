/*
 * Adds nothing to CoordinateList; it only passes the coordinates through.
 */
package co.cyranex.core.common

class DoubleArraysAsCoordinateList(coordinates: List<Coordinate>) : CoordinateList(coordinates)
