/*
 * Wraps a named coordinate as the searchable, removable, weather-capable point asset for the
 * current location, shown with a pin when selected.
 */
package co.cyranex.hypmap.assets.concretes

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.interfaces.IRemovableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

data class CurrentLocationMapAsset(val name: String,
                                   private val coordinate: Coordinate) : ISearchableMapAsset, IRemovableMapAsset, ISettingWeatherDataMapAsset {
    /**
     * Every instance returns the fixed DEFAULT_ASSET_ID, so two current-location assets with
     * different coordinates still report the same id.
     */
    override val id: String
        get() = DEFAULT_ASSET_ID
    override val type: MapAssetType
        get() = MapAssetType.Point
    override val indexedString: String
        get() = name

    override val searchDisplayName: String
        get() = name
    /**
     * Built anew on each read from the private coordinate and name, with the last two fields left
     * null.
     */
    override val location: HYPLocation
        get() = HYPLocation(coordinate.latitude, coordinate.longitude, name, null, null)

    override val searchImageResource: Int
        get() = R.drawable.ic_current_location_circle

    override val selectedImageResource: Int
        get() = R.drawable.ic_pin

    companion object {
        const val DEFAULT_ASSET_ID = "currentLocation"
    }
}
