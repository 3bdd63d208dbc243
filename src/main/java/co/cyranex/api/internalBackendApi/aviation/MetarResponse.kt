/*
 * Gson reads the payload's metar key into one HYPMetar.
 */
package co.cyranex.api.internalBackendApi.aviation

import co.cyranex.core.models.privateApi.metar.HYPMetar
import com.google.gson.annotations.SerializedName

class MetarResponse(
    @SerializedName("metar")
    val metar: HYPMetar
)
