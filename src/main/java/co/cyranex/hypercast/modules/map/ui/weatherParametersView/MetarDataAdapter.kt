/*
 * Binds METAR observations into list cards. Each card shows either the raw report or a summary of
 * temperature, wind, pressure and dew point converted to unitSystem, plus an age label, with
 * colours chosen by the observation's age. Tapping a card flips the item's visible flag, which
 * showToggleState turns into the layout shown and the info-icon tint; switching to the summary
 * also calls the events listener. The adapter works on the list passed to its constructor, and
 * updateDataAndNotifyDataSetChanged replaces that list's contents and rebinds every row.
 * unitSystem is read at bind time, so a change to it appears after the next rebind.
 */
package co.cyranex.hypercast.modules.map.ui.weatherParametersView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherUnitType
import co.cyranex.core.extensions.invisible
import co.cyranex.core.extensions.minutesIntervalSinceNow
import co.cyranex.core.extensions.show
import co.cyranex.core.models.privateApi.metar.HYPMetarObservation
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.extensions.dpToPx
import co.cyranex.hypercast.utils.extensions.getAsInt
import kotlin.math.abs

internal class MetarDataAdapter(var unitSystem: UnitSystem, private val items: MutableList<HYPMetarObservation>, private val context: Context) : RecyclerView.Adapter<MetarDataViewHolder>() {
    private var metarEventsListener: WeatherParametersView.IMetarEventsListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetarDataViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.metar_data_list_item, parent, false)
        return MetarDataViewHolder(v)
    }

    override fun onBindViewHolder(holder: MetarDataViewHolder, position: Int) {
        val item = items[position]
        // Absolute minutes between the observation and now, so an observation 15 minutes in the
        // past or in the future both give an age of 15.
        val minutesIntervalSinceNow = abs(item.observationTime.minutesIntervalSinceNow())

        holder.parentLayout.setOnClickListener {
            // The flag is stored on the item, so the choice survives recycling and rebinding.
            items[position].visible = !item.visible

            showToggleState(holder, items[position].visible, minutesIntervalSinceNow)
            if (items[position].visible) metarEventsListener?.onMetarHelpSelected()
        }

        // Apply the item's saved toggle state, since this view holder may have shown another item.
        showToggleState(holder, item.visible, minutesIntervalSinceNow)

        holder.metarParameters.text = item.rawMetar
        // Temperature and dew point join amount and unit with no space, wind adds a space, and
        // pressure keeps two decimals in the default locale.
        holder.temperatureLabel.text = item.temperature.getForUnitSystem(WeatherUnitType.Temperature).let { "${it.amount.getAsInt()}${it.units.displayName}" }
        holder.windSpeedLabel.text = item.windSpeed.getForUnitSystem(WeatherUnitType.Speed).let { "${it.amount.getAsInt()} ${it.units.displayName}" }
        holder.pressureLabel.text = item.barometricPressure.getForUnitSystem(WeatherUnitType.Pressure).let { "${"%.2f".format(it.amount)} ${it.units.displayName}" }
        holder.dewpointLabel.text = item.dewPoint.getForUnitSystem(WeatherUnitType.Temperature).let { "${it.amount.getAsInt()}${it.units.displayName}" }

        // The item layout's background must be a GradientDrawable, or this cast throws.
        val background = holder.parentLayout.background as GradientDrawable
        // Age bands: 0 to 10 minutes gives dark text and a grey border, 11 to 20 gives mango, and
        // 21 or more gives pinkish red. For example, 25 minutes gives a red label and border.
        when (minutesIntervalSinceNow){
            in 11..20 -> {
                holder.timeLabel.setTextColor(ContextCompat.getColor(context, R.color.mango))
                background.setStroke(1.dpToPx().toInt(), ContextCompat.getColor(context, R.color.mango))
            }
            in 21..Long.MAX_VALUE -> {
                holder.timeLabel.setTextColor(ContextCompat.getColor(context, R.color.pinkish_red))
                background.setStroke(1.dpToPx().toInt(), ContextCompat.getColor(context, R.color.pinkish_red))
            }
            else -> {
                holder.timeLabel.setTextColor(ContextCompat.getColor(context, R.color.dark))
                background.setStroke(1.dpToPx().toInt(), ContextCompat.getColor(context, R.color.pinkish_grey))
            }
        }

        holder.timeLabel.text = "$minutesIntervalSinceNow min ago"
    }

    // Shows the readable summary or the raw METAR, and tints the info icon by the observation's age
    private fun showToggleState(holder: MetarDataViewHolder, visible: Boolean, minutesIntervalSinceNow: Long) {
        val infoButton = holder.infoButton.drawable
        // mutate gives this icon its own drawable state, so the tint does not spread to other
        // views sharing the same drawable.
        infoButton.mutate()

        if (visible) {
            holder.humanReadableLayout.show()
            holder.metarLayout.invisible()

            when (minutesIntervalSinceNow){
                in 11..20 -> infoButton.setTint(ContextCompat.getColor(context, R.color.mango))
                in 21..Long.MAX_VALUE -> infoButton.setTint(ContextCompat.getColor(context, R.color.pinkish_red))
                else -> infoButton.setTint(ContextCompat.getColor(context, R.color.colorAccent))
            }
        } else {
            // While the raw METAR shows, the icon is grey whatever the age.
            infoButton.setTint(ContextCompat.getColor(context, R.color.pinkish_grey))
            holder.humanReadableLayout.invisible()
            holder.metarLayout.show()
        }
    }

    /**
     * This method updates the data in the adapter and notifies the recyclerView of this change
     * in data.
     */
    fun updateDataAndNotifyDataSetChanged(metarData: List<HYPMetarObservation>) {
        // items is the list passed to the constructor, so a caller holding that list sees it
        // cleared and refilled too.
        items.clear()
        items.addAll(metarData)
        notifyDataSetChanged()
    }

    fun setMetarEventsListener(metarEventsListener: WeatherParametersView.IMetarEventsListener?) {
        this.metarEventsListener = metarEventsListener
    }

    /**
     * Returns the measurement converted to the units of the current unit system,
     * or the measurement itself when the unit system has no units for [weatherUnitType].
     */
    private fun HYPMeasurement.getForUnitSystem(weatherUnitType: WeatherUnitType): HYPMeasurement {

        return unitSystem.getUnitMap()[weatherUnitType]?.let { this.getForWeatherUnits(it) } ?: this
    }
}
