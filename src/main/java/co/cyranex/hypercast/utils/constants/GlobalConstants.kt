/*
 * Groups app-wide keys and defaults: intent extra names, request codes and an action string, plus
 * the map's start position, zoom limits and tag strings.
 */
package co.cyranex.hypercast.utils.constants

import com.google.android.gms.maps.model.LatLng

object GlobalConstants {
    object IntentExtra {
        const val LOCATION_LAT = "locationLat"
        const val LOCATION_LONG = "locationLong"
        const val LOCATION_ID = "locationId"
    }

    object Intents {
        const val SEARCH_REQUEST_CODE = 1
        const val NOTIFICATION_CHANGE_REQUEST_CODE = 2
        const val ALARM_INTENT_FILTER = "ALARM_ACTION_TRIGGERED"
    }

    object Map {
        /**
         * LatLng takes latitude first, then longitude.
         */
        val initialLocation = LatLng(42.3601, -71.0589)
        const val minZoomLevel = 5f
        const val maxZoomLevel = 12f

        const val currentLocation = "currentLocation"
        const val userMarker = "userMarker"
    }
}
