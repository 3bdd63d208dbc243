// Stand-in for the Places SDK's Place: a place with only the requested fields filled, the others null.
package com.google.android.libraries.places.api.model

import com.google.android.gms.maps.model.LatLng

class Place(
    val id: String?,
    val name: String?,
    val address: String?,
    val latLng: LatLng?
) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
