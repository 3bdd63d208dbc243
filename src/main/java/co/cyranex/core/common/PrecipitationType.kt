/*
 * Precipitation kinds keyed by their integer API code, each with a readable name and a color
 * resource.
 */
package co.cyranex.core.common

import co.cyranex.core.R

enum class PrecipitationType(val apiCode: Int) {
    None(0),
    Rain(1),
    Snow(2),
    FreezingRain(3),
    IcePellets(4);

    fun getDisplayName(): String {
        // The when covers every constant without an else, so any new constant needs a branch here
        // and in getColor to compile.
        when (this) {
            None -> return "None"
            Rain -> return "Rain"
            Snow -> return "Snow"
            FreezingRain -> return "Freezing Rain"
            IcePellets -> return "Ice Pellets"
        }
    }

    fun getColor(): Int {
        when (this) {
            None -> return R.color.clear
            Rain -> return R.color.rain
            Snow -> return R.color.snow
            FreezingRain -> return R.color.freezing_rain
            IcePellets -> return R.color.ice_pellets
        }
    }

    companion object {
        /**
         * Any code outside 0 to 4, such as 5 or -1, gives null rather than None, so callers must
         * handle the null.
         */
        fun fromApiCode(apiCode: Int): PrecipitationType? {
            PrecipitationType.values().forEach {
                if (it.apiCode == apiCode) {
                    return it
                }
            }

            return null
        }
    }
}
