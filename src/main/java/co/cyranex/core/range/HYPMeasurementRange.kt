/*
 * Pairs two HYPMeasurement values as the inclusive bounds of a ClosedRange.
 */
package co.cyranex.core.range

import co.cyranex.core.common.HYPMeasurement
import kotlin.ranges.ClosedRange

class HYPMeasurementRange (override val start: HYPMeasurement, override val endInclusive: HYPMeasurement) : ClosedRange<HYPMeasurement>
