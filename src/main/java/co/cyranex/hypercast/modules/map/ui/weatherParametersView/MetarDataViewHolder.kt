/*
 * Caches the views of one METAR card so MetarDataAdapter can bind and toggle it without repeated
 * lookups. The adapter casts parentLayout's background to GradientDrawable and switches between
 * humanReadableLayout and metarLayout. Each view is looked up once, when the holder is built; a
 * cast lookup with a missing id or wrong view type fails then.
 */
package co.cyranex.hypercast.modules.map.ui.weatherParametersView

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.R

internal class MetarDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val parentLayout: ConstraintLayout = view.findViewById(R.id.parentLayout)
    val infoButton: ImageView = view.findViewById(R.id.infoButton) as ImageView
    val timeLabel: TextView = view.findViewById(R.id.timeLabel) as TextView
    val humanReadableLayout: LinearLayout = view.findViewById(R.id.humanReadableLayout) as LinearLayout
    val metarLayout: LinearLayout = view.findViewById(R.id.metarLayout) as LinearLayout
    val temperatureLabel: TextView = view.findViewById(R.id.temperatureLabel) as TextView
    val windSpeedLabel: TextView = view.findViewById(R.id.windSpeedLabel) as TextView
    val pressureLabel: TextView = view.findViewById(R.id.pressureLabel) as TextView
    val dewpointLabel: TextView = view.findViewById(R.id.dewpointLabel) as TextView
    val metarParameters: TextView = view.findViewById(R.id.metarParameters) as TextView
}
