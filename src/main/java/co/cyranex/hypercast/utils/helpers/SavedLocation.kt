/*
 * Pairs a MarkerWithLocation with a location id and a new-pin flag, and SessionHelper persists it.
 */
package co.cyranex.hypercast.utils.helpers

import co.cyranex.hypercast.model.MarkerWithLocation

class SavedLocation(
    var marker: MarkerWithLocation,
    var locationId: String,
    var isNewPin: Boolean
)
