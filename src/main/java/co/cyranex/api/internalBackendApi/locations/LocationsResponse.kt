package co.cyranex.api.internalBackendApi.locations

import com.google.gson.annotations.SerializedName

/**
 * One page of the user's locations.
 */
class LocationsResponse(
    @SerializedName("locations")
    val locations: List<HypercastLocation>
)
