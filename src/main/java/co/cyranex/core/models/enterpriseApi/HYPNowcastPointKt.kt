/*
 * Finds the smallest and largest precipitation over the nowcast points, using the measurements'
 * own comparison operators. Points with null precipitation are skipped. The result is null when no
 * point has precipitation, which includes an empty array.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.MinMaxHYPMeasurements

fun Array<HYPNowcastPoint>.getMinMaxByType(): MinMaxHYPMeasurements? {

    var minHYPMeasurement: HYPMeasurement? = null

    var maxHYPMeasurement: HYPMeasurement? = null

    // For example, precipitations 2, null, 1 give min 1 and max 2.
    for (nowcastPoint in this) {
        nowcastPoint.precipitation?.let {

            // The first measurement sets both bounds. On a tie the earlier one stays, because only
            // a strictly smaller value replaces it.
            minHYPMeasurement = when (minHYPMeasurement) {
                null -> it
                else -> {
                    // The !! is needed because a var captured in the lambda gets no smart cast.
                    // This branch only runs when the value is non-null.
                    if (it < minHYPMeasurement!!) {
                        it
                    } else {
                        minHYPMeasurement
                    }
                }
            }

            maxHYPMeasurement = when (maxHYPMeasurement) {
                null -> it
                else -> {
                    if (it > maxHYPMeasurement!!) {
                        it
                    } else {
                        maxHYPMeasurement
                    }
                }
            }
        }
    }

    var minMaxHYPMeasurements: MinMaxHYPMeasurements? = null
    // Both bounds are set together, so this checks for empty input.
    if (minHYPMeasurement != null && maxHYPMeasurement != null) {
        minMaxHYPMeasurements = MinMaxHYPMeasurements(
                minHYPMeasurement!!, maxHYPMeasurement!!
        )
    }

    return minMaxHYPMeasurements
}
