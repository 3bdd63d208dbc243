/*
 * A layout that lists the session's available overlay types in a RecyclerView and lets them be
 * checked through a LayersAdapter. Construction filters the fixed overlay list, wraps each type in
 * an unchecked model, inflates the layout and attaches the adapter. setCheckedLayer and
 * setLayersManagerListener only delegate to that adapter.
 */
package co.cyranex.hypercast.modules.map.ui.layersManagerView

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.cyranex.core.common.OverlayType
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.helpers.SessionHelper

class LayersManagerView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Fixes the row order, and with it the order of the checked lists the adapter reports.
     */
    private val availableOverlaysTypes: List<OverlayType> =
        listOf(
            OverlayType.Cyranex,
            OverlayType.Lightning,
            OverlayType.Temperature,
            OverlayType.FireIndex,
            OverlayType.WindSpeed,
            OverlayType.WindDirection,
            OverlayType.Pressure,
            OverlayType.Dewpoint,
            OverlayType.Humidity,
            OverlayType.AirQuality
        )

    private val layersAdapter: LayersAdapter
    init {
        // Every row starts unchecked until setCheckedLayer is called.
        val userOverlayTypes = getUserOverlayTypes()
            .map { LayerItemModel(it, false) }

        layersAdapter = LayersAdapter(userOverlayTypes)

        // Must run before the lookup below, which finds the RecyclerView inside this inflated
        // layout.
        inflate(context, R.layout.view_layers_manager, this)
        findViewById<RecyclerView>(R.id.layersManagerView_layersRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = layersAdapter
        }
    }

    fun setCheckedLayer(overlayTypes: List<OverlayType>) {
        layersAdapter.updateCheckedLayer(overlayTypes)
    }

    fun setLayersManagerListener(listener: ILayersManagerListener) {
        layersAdapter.setLayersManagerListener(listener)
    }

    interface ILayersManagerListener {
        fun onCheckedLayersChanged(checkedLayersTypes: List<OverlayType>)
    }

    // Lightning is hidden only when the session's features explicitly lack it
    private fun getUserOverlayTypes()
        = availableOverlaysTypes
        .toMutableList()
        .apply {
            // A null session, features or flag keeps Lightning, since null compared with false is
            // not equal.
            if (SessionHelper.userSession?.features?.hasLightning == false) {
                remove(OverlayType.Lightning)
            }
        }
        .toTypedArray()
}
