package co.cyranex.hypmap.assets.concretes

/**
 * Thrown by assets that have no coordinate of their own when their location is read.
 */
class NoCoordinateException : Exception()
