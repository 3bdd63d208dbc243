package co.cyranex.hypmap.legendView

import android.view.View

/**
 * One legend row: its overlay's tag, a title and the view that shows the scale.
 */
internal class LegendItem(val legendType: LegendType, val title: String, val view: View)
