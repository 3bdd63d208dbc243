/*
 * Describes a named polygon on the map as a searchable asset that can set weather data. Its
 * location is the middle point of its coordinate list, labelled with the polygon's name. Its fill
 * defaults to a translucent copy of the stroke colour.
 */
package co.cyranex.hypmap.assets.concretes

import androidx.annotation.ColorInt
import co.cyranex.core.color.changeOpacity
import co.cyranex.core.common.CoordinateList
import co.cyranex.core.common.HYPLocation
import co.cyranex.core.common.MapAssetType
import co.cyranex.core.extensions.dpToPx
import co.cyranex.hypmap.R
import co.cyranex.hypmap.assets.middlePoint
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISettingWeatherDataMapAsset

data class PolygonMapAsset(
    override val id: String,
    val name: String,
    val coordinateList: CoordinateList,
    @ColorInt val strokeColor: Int,
    @ColorInt val fillColor: Int = getFromStrokeColor(strokeColor),
    val strokeWidth: Float = 1.dpToPx().toFloat()
) : ISearchableMapAsset, ISettingWeatherDataMapAsset {
    /**
     * This is computed once at construction. Location below reads it, so it must stay declared
     * above location, or location would read it before it is set.
     */
    val middlePoint = coordinateList.middlePoint
    override val indexedString = name
    override val searchDisplayName = name
    override val selectedImageResource = R.drawable.ic_pin
    override val searchImageResource = R.drawable.ic_polygon_search
    override val location = HYPLocation(middlePoint.latitude, middlePoint.longitude, name)
    override val type = MapAssetType.Polygon

    companion object {
        // The default fill is the stroke colour, mostly see-through.
        fun getFromStrokeColor(@ColorInt strokeColor: Int): Int = changeOpacity(strokeColor, 0.25f)
    }
}
