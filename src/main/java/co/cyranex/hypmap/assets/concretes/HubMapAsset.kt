/*
 * Represents a named hub as a searchable, removable, weather-capable asset whose id comes from the
 * caller and whose name is both search index and display text.
 */
package co.cyranex.hypmap.assets.concretes

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.interfaces.IRemovableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

data class HubMapAsset(override val id: String,
                       val name: String,
                       val coordinate: Coordinate) : ISearchableMapAsset, IRemovableMapAsset, ISettingWeatherDataMapAsset {
    override val type: MapAssetType
        get() = MapAssetType.Hub

    override val indexedString: String
        get() = name

    override val searchDisplayName: String
        get() = name
    /**
     * Unlike the getters around it, this is computed once at construction, with the last two
     * fields null.
     */
    override val location: HYPLocation = HYPLocation(coordinate.latitude, coordinate.longitude, name, null, null)

    override val searchImageResource: Int
        get() = R.drawable.ic_hubs_search

    override val selectedImageResource: Int
        get() = R.drawable.ic_pin
}
