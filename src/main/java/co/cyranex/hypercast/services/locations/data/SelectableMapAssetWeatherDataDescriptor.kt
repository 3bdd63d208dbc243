package co.cyranex.hypercast.services.locations.data

/**
 * 360 minutes, which is six hours of nowcast before the current time.
 */
private const val NOWCAST_MINUTES_BEFORE = 360

private const val NOWCAST_MINUTES_AFTER = 360
