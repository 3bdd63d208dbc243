// Stand-in for the Places SDK's FetchPlaceRequest and its response.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.CancellationToken
import com.google.android.libraries.places.api.model.Place

class FetchPlaceRequest private constructor(
    val placeId: String,
    val placeFields: List<Place.Field>,
    val cancellationToken: CancellationToken?
) {

    class Builder(private val placeId: String, private val placeFields: List<Place.Field>) {
        private var cancellationToken: CancellationToken? = null

        fun setCancellationToken(cancellationToken: CancellationToken?) = apply { this.cancellationToken = cancellationToken }

        fun build() = FetchPlaceRequest(placeId, placeFields, cancellationToken)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)
