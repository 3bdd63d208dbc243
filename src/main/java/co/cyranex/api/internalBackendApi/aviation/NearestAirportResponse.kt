package co.cyranex.api.internalBackendApi.aviation

import com.google.gson.annotations.SerializedName

/**
 * airport is null when no airport is near enough.
 */
class NearestAirportResponse(
    @SerializedName("airport")
    val airport: HYPAirport?
)
