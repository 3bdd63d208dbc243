/*
 * Describes a named saved location as a point asset that is searchable, shown with an image and
 * able to set weather data. Its search text, display name and location label all come from the
 * name, placed at the single coordinate.
 */
package co.cyranex.hypmap.assets.concretes

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.interfaces.IDisplayableImageMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

data class SavedLocationMapAsset(
    override val id: String,
    val name: String,
    val coordinate: Coordinate
) : ISearchableMapAsset, IDisplayableImageMapAsset, ISettingWeatherDataMapAsset {
    /**
     * This type is joined with id in globalUniqueId, so IDs need only differ among saved
     * locations.
     */
    override val type = MapAssetType.SavedLocation
    override val searchDisplayName: String = name
    override val selectedImageResource = R.drawable.ic_flag_selected
    override val imageResource = R.drawable.ic_flag
    override val searchImageResource = R.drawable.ic_star
    override val location = HYPLocation(coordinate.latitude, coordinate.longitude, name)
    override val indexedString = name
}
