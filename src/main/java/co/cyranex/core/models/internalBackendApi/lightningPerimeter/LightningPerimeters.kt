/*
 * Gson model from the JSON keys radiuses and metadata: a list of radii and a list of metadata
 * entries.
 */
package co.cyranex.core.models.internalBackendApi.lightningPerimeter

import com.google.gson.annotations.SerializedName

class LightningPerimeters(
        @SerializedName("radiuses")
        val radiuses: List<Double>,

        @SerializedName("metadata")
        val metaData: List<LightningPerimeterMetadata>
)
