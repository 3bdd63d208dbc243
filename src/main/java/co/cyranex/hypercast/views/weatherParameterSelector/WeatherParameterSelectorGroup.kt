/*
 * Holds one selector item per measurement type and keeps at most one of them selected. Each
 * constructor calls setValues with every enum value, which rebuilds the child views and clears the
 * selection. Both taps and select() go through selectItem. It posts the change: deselect the old
 * item, select the new one, notify the listener, then record the new selection.
 */
package co.cyranex.hypercast.views.weatherParameterSelector

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.view.children

class WeatherParameterSelectorGroup : LinearLayout {

    var listener: IWeatherParameterSelectorListener? = null

    /**
     * Assigned in every constructor through setValues before any other use.
     */
    private lateinit var values: List<MeasurementType>

    internal var selectedItem: WeatherParameterSelectorItem? = null

    constructor(context: Context) : super(context) {
        setValues()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setValues()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setValues()
    }

    /**
     * @param measurementType The measurementType to select
     * @param animated Whether or not the selection animation should take place. Defaults to true
     */
    fun select(measurementType: MeasurementType, animated: Boolean = true) {
        // Uses the first child with a matching type; with no match, the call does nothing.
        val item = children
            .firstOrNull { it is WeatherParameterSelectorItem && it.measurementType == measurementType } as? WeatherParameterSelectorItem

        if (item != null)
            selectItem(item, animated)
    }

    fun setValues(newValues: List<MeasurementType> = MeasurementType.values().toList()) {
        values = newValues

        // Clearing the reference before removing views means no removed item is later deselected;
        // the listener is not notified.
        selectedItem = null
        removeAllViews()
        addNewViews()
    }

    private fun addNewViews() {
        values.forEach { value ->
            val item = WeatherParameterSelectorItem.create(value, context)
            item.setOnClickListener { selectItem(item) }
            addView(item)
        }

    }

    private fun selectItem(weatherParameterSelectorItem: WeatherParameterSelectorItem, animated: Boolean = true) {
        // Reselecting the current item is ignored, so no animation or callback repeats.
        if (weatherParameterSelectorItem != selectedItem)
            // Runs later on the UI thread through the item's message queue, not during the calling
            // click or select call.
            weatherParameterSelectorItem.post {
                selectedItem?.deselect(animated)
                weatherParameterSelectorItem.select(animated)

                listener?.onItemClick(weatherParameterSelectorItem.measurementType)

                // Updated after the callback, so inside onItemClick selectedItem still refers to
                // the previous item.
                selectedItem = weatherParameterSelectorItem
            }

    }

    interface IWeatherParameterSelectorListener {
        fun onItemClick(measurementType: MeasurementType)
    }

}
