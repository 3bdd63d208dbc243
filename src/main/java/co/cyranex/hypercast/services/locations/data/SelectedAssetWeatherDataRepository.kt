package co.cyranex.hypercast.services.locations.data

import co.cyranex.core.common.Coordinate
import co.cyranex.hypmap.assets.concretes.PointMapAsset

/**
 * Persistence key for specifying selected map asset
 */
private const val SELECTED_ASSET_PERSISTENCE_KEY = "SelectedAssetPersistenceKey"

/**
 * Log tag of this class
 */
private const val TAG = "SelectedAssetWeatherDataRepository"

/**
 * A point asset at Coordinate.DEFAULT that carries the fixed label below.
 */
internal val DEFAULT_COORDINATE = PointMapAsset(
    Coordinate.DEFAULT,
    "Example HQ"
)
