package co.cyranex.core.models.privateApi.metar

import com.google.gson.annotations.SerializedName

/**
 * The METAR reports of an airport.
 */
class HYPMetar(
    @SerializedName("observations")
    val observations: List<HYPMetarObservation>
)
