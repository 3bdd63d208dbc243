/*
 * Pairs a legend label with the ready-made view shown beside it.
 */
package co.cyranex.hypercast.modules.map.ui.legendView

import android.view.View

class LegendItem(val title: String, val valueView: View)
