package co.cyranex.hypercast.modules.map.ui

private const val CURRENT_TIMELINE_POINT_TIME_THRESHOLD_MILLISECONDS = 300L
private const val TAG = "MapFragment"
private const val TIMELINE_END_DATE_SAFETY_BUFFER = 5
/**
 * 166 ms per step gives about six timeline steps per second.
 */
private const val TIMELINE_STEP_INTERVAL_MILLISECONDS = 166L
private const val VIEW_INVISIBLE = false
private const val VIEW_VISIBLE = true
