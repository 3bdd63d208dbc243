/*
 * Wraps a backend lightning strike as a map cluster item, turning its coordinates into a LatLng
 * and choosing a fresh or older icon from the strike's age. Freshness is computed once, at
 * construction, so an item keeps its icon until it is rebuilt.
 */
package co.cyranex.hypmap.lightning.domain

import co.cyranex.api.mobileFrontend.lightning.LightningItem
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.differenceSinceOtherInSeconds
import co.cyranex.hypmap.R

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import java.util.Date

private const val FRESH_TIME_IN_SECONDS = 30

internal class LightningMapItem(lightingItem: LightningItem) : ClusterItem {
    val id: String = lightingItem.id
    val timestamp: Date = lightingItem.timestamp
    val type: String = lightingItem.type
    /**
     * Coordinates arrive longitude first, so index 1 becomes the latitude.
     */
    val latLng = LatLng(lightingItem.location.coordinates[1], lightingItem.location.coordinates[0])

    val isFresh = SystemDate.now().differenceSinceOtherInSeconds(timestamp) <= FRESH_TIME_IN_SECONDS
    val icon = if (isFresh) R.drawable.lightning_strike_fresh else R.drawable.ic_lightning_strike_older

    override fun getPosition(): LatLng = latLng
    override fun getTitle(): String? = ""
    override fun getSnippet(): String? = ""
}
