/*
 * Shows each layer model as a row with an icon, a title and a switch, and reports the checked
 * overlay types to a listener. A switch click goes from the view holder to
 * itemInteractionListener. That listener updates the models and, for tiles layers, turns off the
 * previously tracked tiles switch. lastSelectedTilesSwitch is state shared by binding and clicks.
 * updateCheckedLayer rewrites every model from outside and rebinds all rows. Changes are reported
 * only once a listener has been set, since it is called only when non-null.
 */
package co.cyranex.hypercast.modules.map.ui.layersManagerView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.cyranex.core.common.OverlayType
import co.cyranex.hypercast.R

class LayersAdapter(private var layerItems: List<LayerItemModel>) :
    RecyclerView.Adapter<LayersAdapter.LayerItemViewHolder>() {

    /**
     * Holder now showing the checked tiles layer, or null; it is re-pointed on every bind because
     * holders are recycled.
     */
    private var lastSelectedTilesSwitch: ISelectedSwitch? = null
    private var layersManagerListener: LayersManagerView.ILayersManagerListener? = null

    private val itemInteractionListener: IItemInteractionListener =
        object : IItemInteractionListener {
            override fun onItemCheckedChange(
                selectedSwitch: ISelectedSwitch,
                position: Int,
                isChecked: Boolean
            ) {
                val layerItemModel: LayerItemModel = layerItems[position]
                // Only one tiles layer can be checked at a time
                if (layerItemModel.overlayType.isTilesLayer) {
                    // When the clicked row is itself the tracked switch, this also clears its
                    // model, but line-independent assignment below sets the model from isChecked
                    // again.
                    lastSelectedTilesSwitch?.switchOff()
                    // A checked tiles item that has scrolled off has no tracked switch, so its model
                    // is turned off here.
                    layerItems.forEachIndexed { index, item ->
                        if (index != position && item.overlayType.isTilesLayer) item.isChecked = false
                    }

                    // The clicked row stays tracked only when it was turned on; turning a tiles
                    // layer off leaves no tiles layer checked.
                    lastSelectedTilesSwitch = if (isChecked) {
                        selectedSwitch
                    } else {
                        null
                    }
                }

                layerItemModel.isChecked = isChecked
                // Lists checked types in adapter order, e.g. Temperature and Humidity checked
                // gives [Temperature, Humidity].
                layersManagerListener?.onCheckedLayersChanged(layerItems.filter { it.isChecked }
                    .map { it.overlayType })
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerItemViewHolder {
        return LayerItemViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_layer, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return layerItems.size
    }

    override fun onBindViewHolder(
        holder: LayerItemViewHolder,
        position: Int
    ) {
        holder.setLayer(layerItems[position])
    }

    fun updateCheckedLayer(overlayTypes: List<OverlayType>) {
        // Each model is checked exactly when its type appears in overlayTypes; listed types with
        // no row are ignored here.
        layerItems.forEach { it.isChecked = overlayTypes.any { type -> type == it.overlayType } }
        // Rebinds every row, so setLayer re-points lastSelectedTilesSwitch to the checked tiles
        // row, if one is bound.
        notifyDataSetChanged()
        // The listener receives the given list unchanged, not one filtered from the models.
        layersManagerListener?.onCheckedLayersChanged(overlayTypes)
    }

    fun setLayersManagerListener(listener: LayersManagerView.ILayersManagerListener) {
        layersManagerListener = listener
    }

    inner class LayerItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView), ISelectedSwitch {

        private val icon: ImageView =
            itemView.findViewById(R.id.layerViewHolder_icon)
        private val title: TextView =
            itemView.findViewById(R.id.layerViewHolder_title)

        private val switch: Switch =
            itemView.findViewById(R.id.layerViewHolder_switch)

        init {
            switch.setOnClickListener {
                // adapterPosition is -1 (NO_POSITION) while the row is removed or awaiting layout,
                // so such clicks are dropped.
                if (isAdapterPositionInRange()) {
                    // The switch has already toggled when its click listener runs, so isChecked is
                    // the new state.
                    itemInteractionListener.onItemCheckedChange(this, adapterPosition, switch.isChecked)
                }
            }
        }

        fun setLayer(layerViewModel: LayerItemModel) {
            icon.setImageResource(layerViewModel.overlayType.icon)
            title.text = layerViewModel.overlayType.title
            switch.isChecked = layerViewModel.isChecked

            // A recycled holder that tracked a tiles row but now shows another item drops
            // tracking, so switchOff cannot clear an unrelated row.
            if (layerViewModel.overlayType.isTilesLayer && layerViewModel.isChecked) {
                lastSelectedTilesSwitch = this
            } else if (lastSelectedTilesSwitch == this) {
                lastSelectedTilesSwitch = null
            }
        }

        /**
         * Clears the switch and the model at the holder's current position; does nothing without a
         * valid position.
         */
        override fun switchOff() {
            if (isAdapterPositionInRange()) {
                switch.isChecked = false
                layerItems[adapterPosition].isChecked = false
            }
        }

        private fun isAdapterPositionInRange(): Boolean {
            // Accepts 0..lastIndex; an empty list gives lastIndex -1, so no position passes.
            return layerItems.lastIndex >= adapterPosition && adapterPosition >= 0
        }
    }

    interface IItemInteractionListener {
        fun onItemCheckedChange(selectedSwitch: ISelectedSwitch, position: Int, isChecked: Boolean)
    }

    interface ISelectedSwitch {
        fun switchOff()
    }
}
