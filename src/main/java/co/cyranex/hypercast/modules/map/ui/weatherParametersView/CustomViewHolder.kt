/*
 * Holds the icon, name and value views of a parameter list item, looked up once per holder; a
 * missing id makes its cast fail at construction.
 */
package co.cyranex.hypercast.modules.map.ui.weatherParametersView

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.R

internal class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon = view.findViewById(R.id.parameterIcon) as ImageView
    val parameter = view.findViewById(R.id.parameterName) as TextView
    val value = view.findViewById(R.id.parameterValue) as TextView
}
