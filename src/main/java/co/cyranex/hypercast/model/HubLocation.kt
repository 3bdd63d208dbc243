/*
 * Gson model of a location made of a type string and a list of Double coordinates.
 */
package co.cyranex.hypercast.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class HubLocation(
    @field:SerializedName("type")
    @field:Expose
    val type: String,

    @field:SerializedName("coordinates")
    @field:Expose
    val coordinates: ArrayList<Double>
)
