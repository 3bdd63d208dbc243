/*
 * Holds a latitude/longitude pair that Gson reads from the "lat" and "lon" keys and that Android
 * can pass as a Parcelable.
 */
package co.cyranex.core.common

import android.os.Parcel
import android.os.Parcelable

import co.cyranex.core.extensions.toStringWithPrecisionOf

import com.google.gson.annotations.SerializedName

data class Coordinate(@SerializedName("lat") val latitude: Double,
                      @SerializedName("lon") val longitude: Double, ) : Parcelable
{
    // Rebuilt on every read from both values, each run through toStringWithPrecisionOf(3), joined
    // by a comma and a space.
    val displayName get() = "${latitude.toStringWithPrecisionOf(3)}, ${longitude.toStringWithPrecisionOf(3)}"

    // Reads latitude, then longitude, the same order writeToParcel writes them; changing either
    // side alone would swap the fields.
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
    }

    companion object {
        val DEFAULT = Coordinate(latitude = 42.350274, longitude = -71.049749)

        @JvmField
        val CREATOR: Parcelable.Creator<Coordinate> = object : Parcelable.Creator<Coordinate> {
            override fun createFromParcel(source: Parcel): Coordinate = Coordinate(source)
            override fun newArray(size: Int): Array<Coordinate?> = arrayOfNulls(size)
        }
    }
}
