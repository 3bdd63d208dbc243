/*
 * Declares the contract that turns an overlay type, an optional timeline point and optional font
 * settings into a list of legend items.
 */
package co.cyranex.hypmap.legendView

import android.content.Context
import co.cyranex.core.common.OverlayType
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint

internal interface ILegendItemMapper
{
    fun map(
        context: Context,
        overlayType: OverlayType,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int? = null,
        fontSizeSp: Float? = null)
            : List<LegendItem>
}
