/*
 * Holds optional min and max measurements, both mutable and null by default.
 */
package co.cyranex.core.models.enterpriseApi

import co.cyranex.core.common.HYPMeasurement

internal class NullableMinMaxHYPMeasurements(
        var minHYPMeasurement: HYPMeasurement? = null,
        var maxHYPMeasurement: HYPMeasurement? = null
)
