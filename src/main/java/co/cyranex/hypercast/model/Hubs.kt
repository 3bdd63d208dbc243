/*
 * Gson model of a hub with a name, a nested HubLocation, and country, region and GPS code strings,
 * each read from the JSON key shown.
 */
package co.cyranex.hypercast.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Hubs(
    @field:SerializedName("name")
    @field:Expose
    val name: String,

    @field:SerializedName("location")
    @field:Expose
    val location: HubLocation,

    @field:SerializedName("iso_country")
    @field:Expose
    val isoCountry: String,

    @field:SerializedName("iso_region")
    @field:Expose
    val isoRegion: String,

    @field:SerializedName("gps_code")
    @field:Expose
    val gpsCode: String
)
