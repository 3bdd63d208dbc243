/*
 * Gson model for a config payload holding its appVersion object.
 */
package co.cyranex.hypercast.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppConfigResponse(
    @field:SerializedName("appVersion")
    @field:Expose
    val appVersion: AppVersion,
)
