/*
 * Stands for the current location as a point asset that can be searched, removed and set weather
 * data. It has a fixed ID and display name but no coordinates, so callers must not read its
 * location.
 */
package co.cyranex.hypmap.assets.concretes

import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.interfaces.IRemovableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

class PredeterminedCurrentLocationMapAsset : ISearchableMapAsset, IRemovableMapAsset, ISettingWeatherDataMapAsset {
    override val id = DEFAULT_ASSET_ID
    override val type = MapAssetType.Point
    override val indexedString: String = DISPLAY_NAME
    override val searchDisplayName: String = DISPLAY_NAME
    override val selectedImageResource = R.drawable.ic_pin
    override val searchImageResource = R.drawable.ic_current_location_circle
    /**
     * Every read throws, because this asset carries no coordinate of its own.
     */
    override val location: HYPLocation get() = throw NoCoordinateException()

    companion object {
        const val DISPLAY_NAME = "Current Location"
        const val DEFAULT_ASSET_ID = "predeterminedCurrentLocation"
    }

}
