package co.cyranex.core.models.privateApi.metar

import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.WeatherUnits

/**
 * A measurement of a METAR report; its JSON form differs from HYPMeasurement's (see
 * HYPMetarMeasurementDeserializer).
 */
class HYPMetarMeasurement(amount: Double, units: WeatherUnits) : HYPMeasurement(amount, units)
