/*
 * Layer model with a fixed overlay type and a transparency that defaults to half.
 */
package co.cyranex.hypmap.layers

import co.cyranex.core.common.OverlayType

class StaticLayerViewModel(override val overlayType: OverlayType,
                           override val transparency: Float = 0.5f) : LayerViewModel()
