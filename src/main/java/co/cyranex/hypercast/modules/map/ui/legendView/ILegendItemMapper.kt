/*
 * Contract for turning an overlay type and optional timeline point into ordered legend rows.
 */
package co.cyranex.hypercast.modules.map.ui.legendView

import co.cyranex.core.common.OverlayType
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint

interface ILegendItemMapper {
    fun map(overlayType: OverlayType, timelinePoint: HYPTimelinePoint?): List<LegendItem>
}
