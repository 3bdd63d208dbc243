/*
 * Pairs an overlay type with a checked flag that adapter code rewrites in place.
 */
package co.cyranex.hypercast.modules.map.ui.layersManagerView

import co.cyranex.core.common.OverlayType

class LayerItemModel(
    val overlayType: OverlayType,
    var isChecked: Boolean
)
