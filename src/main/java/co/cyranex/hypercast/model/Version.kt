/*
 * Holds the minimum and newest version strings that Gson reads from the JSON keys of the same
 * names.
 */
package co.cyranex.hypercast.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Version(
       @SerializedName("minVersion")
       @Expose
       val minVersion:String,
       @SerializedName("newestVersion")
       @Expose
       val newestVersion:String)
