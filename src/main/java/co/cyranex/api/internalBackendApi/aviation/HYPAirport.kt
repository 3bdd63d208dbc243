package co.cyranex.api.internalBackendApi.aviation

import com.google.gson.annotations.SerializedName

/**
 * An airport that publishes METAR reports, known by its ICAO code.
 */
class HYPAirport(
    @SerializedName("airportCode")
    val airportCode: String
)
