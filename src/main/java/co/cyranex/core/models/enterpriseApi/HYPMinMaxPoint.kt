/*
 * Pairs a lowest and a highest measurement, either of which may be absent.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement
import me.tatarka.gsonvalue.annotations.GsonConstructor

@GsonConstructor
class HYPMinMaxPoint(
    val min: HYPMeasurement?,
    val max: HYPMeasurement?
) {
}
