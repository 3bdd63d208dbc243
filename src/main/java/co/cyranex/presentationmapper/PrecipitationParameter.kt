package co.cyranex.presentationmapper

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.range.HYPMeasurementRange

/**
 * A precipitation amount of the given type, and the range of amounts it is drawn against.
 */
data class PrecipitationParameter(
    val precipitationType: PrecipitationType,
    val precipitation: HYPMeasurement,
    val range: HYPMeasurementRange
)
