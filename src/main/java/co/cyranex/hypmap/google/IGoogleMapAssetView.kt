package co.cyranex.hypmap.google

import co.cyranex.core.common.Coordinate
import com.google.android.gms.maps.GoogleMap

/**
 * Interface of a view that can be added to a Google Map instance.
 */
interface IGoogleMapAssetView {
  /**
   * Adds the view to the received Google Maps instance.
   */
  fun addToMap(map: GoogleMap, baseCoordinate: Coordinate)

  /**
   * Re-adds the view (or an exact equivalent of it) to the received Google Maps instance.
   */
  fun recreateOnMap(map: GoogleMap)

  /**
   * Removes the view from its Google Maps instance.
   */
  fun removeFromMap()
}
