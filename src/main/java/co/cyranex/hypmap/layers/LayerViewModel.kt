/*
 * Base for map layer models whose identity is the overlay type alone.
 */
package co.cyranex.hypmap.layers

import co.cyranex.core.common.OverlayType

abstract class LayerViewModel {
    abstract val overlayType: OverlayType
    abstract val transparency: Float

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LayerViewModel) {
            return false
        }
        // Transparency is ignored, so two layers of the same type with different transparency are
        // equal and hash alike.
        if (overlayType != other.overlayType) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return overlayType.hashCode()
    }
}
