/*
 * Binds a list of nullable weather measurements to RecyclerView rows, pairing each row position
 * with the WeatherParamsResources constant at the same index for its icon and label. updateData
 * replaces the rows, and onBindViewHolder picks a format from the row's label or the measurement's
 * units, showing a grey placeholder for null measurements.
 */
package co.cyranex.hypercast.modules.map.ui.weatherParametersView

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.WeatherUnits
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.enums.WeatherParamsResources
import co.cyranex.hypercast.utils.extensions.getAsDouble
import co.cyranex.hypercast.utils.extensions.getAsInt

internal class WeatherParametersAdapter(private val items: ArrayList<HYPMeasurement?>,private var windDirection: HYPMeasurement?,
                                        private val context: Context) : RecyclerView.Adapter<CustomViewHolder>() {
    /**
     * Clears and refills the list given to the constructor in place, so the caller's list changes
     * as well; notifyDataSetChanged then rebinds every row.
     */
    fun updateData(newData: ArrayList<HYPMeasurement?>, newWindDirection: HYPMeasurement?) {
        items.clear()
        items.addAll(newData)
        windDirection=newWindDirection
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weather_parameter, parent, false))
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val measurement: HYPMeasurement? = items[position]

        // The position indexes both items and the enum values, so items must follow enum order and
        // hold no more entries than the enum has constants.
        holder.icon.setImageDrawable(WeatherParamsResources.values()[position].asDrawable(context))
        holder.parameter.text = WeatherParamsResources.values()[position].asString(context)
        if (measurement == null) {
            holder.value.text = context.getString(R.string.parameters_not_available_long)
            holder.value.setTextColor(ContextCompat.getColor(context, R.color.cool_grey))
            return
        }
        // Recycled holders may still carry the grey colour from a null row, so black is set on
        // every non-null bind.
        holder.value.setTextColor(ContextCompat.getColor(context, R.color.black))
        // The row kind is found by comparing localized label strings rather than enum identity.
        if (WeatherParamsResources.values()[position].asString(context) == context.getString(R.string.parameter_pressure)) {
            // Two decimals in the default locale, so 1013.256 shows as 1013.26 followed by the
            // unit name.
            holder.value.text = String.format("%.2f", measurement.amount.getAsDouble()) + " " + measurement.units.displayName
        }else if(WeatherParamsResources.values()[position].asString(context)==context.getString(R.string.parameter_wind_speed)) {
            holder.value.text =  "${measurement.amount.getAsInt()} ${measurement.units.displayName}"+"     "
            // Wind direction is appended in grey after the speed
            if (windDirection?.amount?.getAsInt() != null) {
                // A direction of 270 appends "| 270°" in grey after the speed and the padding
                // spaces.
                val direction = SpannableString("| ${windDirection?.amount?.getAsInt()}°")
                direction.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.cool_grey)), 0, direction.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.value.append(direction)
            }
        }else if (measurement.units == WeatherUnits.Fahrenheit || measurement.units == WeatherUnits.Celsius) {
            // Temperatures show no space between number and unit, for example 21°C if the unit
            // name is °C.
            holder.value.text =  "${measurement.amount.getAsInt()}${measurement.units.displayName}"
        } else {
            holder.value.text =  "${measurement.amount.getAsInt()}${measurement.units.displayName}"
        }
    }
}
