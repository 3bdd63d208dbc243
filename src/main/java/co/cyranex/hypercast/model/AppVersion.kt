/*
 * Gson model pairing the Version entries read from the android and iOS keys.
 */
package co.cyranex.hypercast.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AppVersion(
    @field:SerializedName("android")
    @field:Expose
    val android: Version,

    @field:SerializedName("iOS")
    @field:Expose
    val iOS: Version
)
