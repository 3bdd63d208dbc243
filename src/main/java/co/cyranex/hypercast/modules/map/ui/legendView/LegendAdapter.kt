/*
 * Shows a list of legend rows in a RecyclerView, each row pairing a title with the prebuilt value
 * view carried by its LegendItem. The adapter keeps and mutates the very list it was given, so
 * updateData replaces that list's contents in place and then asks for a full rebind. On each bind
 * the holder removes whatever value view it showed before, detaches the new view from any former
 * parent, tags it with a fixed id and appends it to its row.
 */
package co.cyranex.hypercast.modules.map.ui.legendView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.R

/**
 * Id stamped on each inserted value view so the next binding of the same holder can find and
 * remove it.
 */
private const val VALUE_VIEW_ID = 12345

class LegendAdapter(private val items: MutableList<LegendItem>, private val context: Context)
    : RecyclerView.Adapter<LegendAdapter.LegendItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_legend, parent, false)
        return LegendItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: LegendItemViewHolder, position: Int) {
        val layerItem = items[position]
        holder.setLayerItem(layerItem)
    }

    fun updateData(legendItems: List<LegendItem>) {
        items.clear()
        items.addAll(legendItems)
        this.notifyDataSetChanged()
    }

    class LegendItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val row: LinearLayout = itemView.findViewById(R.id.legendItemViewHolder_row)
        private val title: TextView = itemView.findViewById(R.id.legendItemViewHolder_title)

        fun setLayerItem(legendItem: LegendItem) {
            title.text = legendItem.title

            // Drop the value view left over from a previous binding
            view.findViewById<View>(VALUE_VIEW_ID)?.let { row.removeView(it) }

            val valueView = legendItem.valueView
            // The view may still sit in the row of another holder that showed this item before
            (valueView.parent as? ViewGroup)?.removeView(valueView)
            valueView.id = VALUE_VIEW_ID
            valueView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 6.5f)
            row.addView(valueView)
        }
    }
}
