/*
 * Describes a plain map point whose id comes from its coordinate, with an optional name and custom
 * pin image.
 */
package co.cyranex.hypmap.assets.concretes

import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.interfaces.IRemovableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

/**
 * The custom image field is marked transient, and any zero or negative value it holds maps back to
 * the default pin.
 */
data class PointMapAsset(private val coordinate: Coordinate,
                         private val name: String = coordinate.displayName,
                         @Transient
                         private val customImageResource: Int = DEFAULT_POINT_IMAGE_RESOURCE) : ISettingWeatherDataMapAsset, IRemovableMapAsset {
    /**
     * Points at the same latitude and longitude share an id; 1.5 and 2.0 give "1.5_2.0".
     */
    override val id: String
        get() = "${coordinate.latitude}_${coordinate.longitude}"
    override val location: HYPLocation = HYPLocation(coordinate.latitude, coordinate.longitude, name)
    override val type: MapAssetType
        get() = MapAssetType.Point

    // Non-positive resources fall back to the default point image
    override val selectedImageResource: Int
        get() = if (customImageResource <= 0) DEFAULT_POINT_IMAGE_RESOURCE else customImageResource

    companion object {
        val DEFAULT_POINT_IMAGE_RESOURCE = R.drawable.ic_pin
    }
}
