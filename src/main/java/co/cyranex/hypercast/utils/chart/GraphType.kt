/*
 * Enumerates precipitation kinds, each paired with a color resource, and readableName resolves
 * each kind's legend label string through the given Context.
 */
package co.cyranex.hypercast.utils.chart

import android.content.Context
import co.cyranex.hypercast.R

@Suppress("unused")
enum class GraphType(
    val colorRes: Int
) {
    RAIN(R.color.azure_blue),
    SLEET(R.color.purpleish_blue),
    SNOW(R.color.dark_blue),
    FREEZING_RAIN(R.color.topaz),
    ICE_PELLETS(R.color.icePelletsPurple),
    NONE(R.color.transparent);

    /**
     * The exhaustive when makes any new constant require a label choice; NONE uses R.string.blank
     * and a transparent color.
     */
    fun readableName(context: Context) = context.getString(
        when (this) {
            RAIN -> R.string.rain_legend_label
            SLEET -> R.string.sleet_legend_label
            SNOW -> R.string.snow_legend_label
            FREEZING_RAIN -> R.string.freezing_rain_legend_label
            ICE_PELLETS -> R.string.ice_pellets_legend_label
            NONE -> R.string.blank
        }
    )
}
