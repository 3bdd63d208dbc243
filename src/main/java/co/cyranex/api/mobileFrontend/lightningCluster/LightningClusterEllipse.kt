/*
 * Cluster outline: Gson reads lat and lon into latitude and longitude, plus major, minor and
 * bearing.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

import com.google.gson.annotations.SerializedName

class LightningClusterEllipse(
    @SerializedName("lat")
    val latitude: Double,
    @SerializedName("lon")
    val longitude: Double,
    val major: Double,
    val minor: Double,
    val bearing: Double
)
