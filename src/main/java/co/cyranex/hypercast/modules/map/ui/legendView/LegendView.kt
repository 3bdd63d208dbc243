/*
 * Hosts the legend list: a constraint layout that inflates its own content, wires a vertical
 * RecyclerView to a LegendAdapter, and forwards new legend rows to it.
 */
package co.cyranex.hypercast.modules.map.ui.legendView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.R

class LegendView : ConstraintLayout {
    private val legendAdapter: LegendAdapter

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs for every constructor; the adapter starts with an empty list, so nothing shows until
     * updateWithLegendItems is called.
     */
    init {
        val initialItems = mutableListOf<LegendItem>()
        legendAdapter = LegendAdapter(initialItems, context)
        inflate(context, R.layout.view_legend, this)
        findViewById<RecyclerView>(R.id.legendView_contentRecyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.legendView_contentRecyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.legendView_contentRecyclerView).adapter = legendAdapter
    }

    fun updateWithLegendItems(legendItems: List<LegendItem>) {
        this.legendAdapter.updateData(legendItems)
    }
}
