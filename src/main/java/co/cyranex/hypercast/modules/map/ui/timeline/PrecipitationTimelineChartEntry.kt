package co.cyranex.hypercast.modules.map.ui.timeline

import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.presentationmapper.ParameterPresentation
import java.util.Date

/**
 * Representing point of timeline chart entry in PrecipitationTimelineView
 */
data class PrecipitationTimelineChartEntry(val originalValue: Float, val weatherUnits: WeatherUnits, val scaledValue: ParameterPresentation, val index: Int, val precipitationType: PrecipitationType, val precipitationTypeTag: String, val actualDate: Date?, val relativeTimeMilliseconds: Long, val relativeTimeMinutes: Float = (relativeTimeMilliseconds / (60 * 1000)).toFloat())
