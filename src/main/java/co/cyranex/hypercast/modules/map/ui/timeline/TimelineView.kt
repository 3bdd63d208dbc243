package co.cyranex.hypercast.modules.map.ui.timeline

private const val CHART_LINE_WIDTH = 2f
private const val MINIMUM_SCALE_X = 2f
private const val MAXIMUM_SCALE_X = 14f
private const val GRANULARITY = 10f
private const val LABEL_COUNT = 5
private const val TEXT_SIZE = 14f
private const val CHART_SCROLL_ANIMATION_DURATION_MILLISECONDS = 100L
private const val MARKER_OFFSET_DELAY = 25L
private const val NO_INDEX = -1
/**
 * About half of the 0–255 alpha range.
 */
private const val CHART_FILL_ALPHA_HALF_TRANSPARENT = 127
private const val VIEWPORT_OFFSET_DP = 0f
private const val VIEWPORT_BOTTOM_OFFSET_DP = 40f
private const val TIMELINE_MARKER_VALUE_THRESHOLD = 0.001
private const val Y_OFFSET = 12f
private const val X_MIN_VALUE_THRESHOLD = -360f
private const val X_MAX_VALUE_THRESHOLD = 360f
/**
 * Keys are MAXIMUM_SCALE_X and its halves (14, 7, 3.5); any other scale gives null on lookup.
 */
private val SCALE_OFFSET_MAP = hashMapOf(14f to 388f, 7f to 420f, 3.5f to 504f)
