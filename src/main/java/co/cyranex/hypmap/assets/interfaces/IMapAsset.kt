package co.cyranex.hypmap.assets.interfaces

import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType

interface IMapAsset {
    //Remember, some asset types can have same ID, so its important to have at the point of view as unique id the id + type
    val id: String
    /**
     * Implementers may throw on read; see PredeterminedCurrentLocationMapAsset.
     */
    val location: HYPLocation
    val type: MapAssetType
}
