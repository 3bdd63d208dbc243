package co.cyranex.hypercast.modules.map.ui

import co.cyranex.core.common.OverlayType

/**
 * Top-level, so it is readable without a view model instance.
 */
val defaultOverlayType = OverlayType.Cyranex
