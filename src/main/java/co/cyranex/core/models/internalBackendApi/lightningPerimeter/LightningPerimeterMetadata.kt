/*
 * Gson model pairing a radius with the color string from the JSON key color.
 */
package co.cyranex.core.models.internalBackendApi.lightningPerimeter

import com.google.gson.annotations.SerializedName

class LightningPerimeterMetadata(
        @SerializedName("radius")
        val radius: Double,

        @SerializedName("color")
        val hexColor: String
)
