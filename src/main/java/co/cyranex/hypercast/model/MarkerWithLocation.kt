/*
 * Pairs a map coordinate with an optional drawable id for its icon; the factories pick either the
 * pin or the selected flag drawable.
 */
package co.cyranex.hypercast.model

import co.cyranex.hypercast.R

import com.google.android.gms.maps.model.LatLng

class MarkerWithLocation(var latLng: LatLng, var icon: Int?) {
    companion object {
        fun generalMarker(latLng: LatLng): MarkerWithLocation {
            return MarkerWithLocation(latLng, R.drawable.ic_pin)
        }

        fun flagMarker(latLng: LatLng): MarkerWithLocation {
            return MarkerWithLocation(latLng, R.drawable.ic_location_flag_selected)
        }
    }
}
