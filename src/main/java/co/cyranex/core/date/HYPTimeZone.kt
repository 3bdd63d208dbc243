/*
 * Holds a time zone record whose fields Gson maps by their serialized names, and makes it
 * Parcelable so it can be passed between Android components. The private parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together or values
 * land in the wrong fields. gmtOffset is in seconds and is turned into a whole-hour GMT ID that
 * backs the timezone property. create builds a minimal instance from an offset alone.
 */
package co.cyranex.core.date

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

data class HYPTimeZone(
    @SerializedName("abbreviation") val abbreviation: String,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("countryName") val countryName: String,
    @SerializedName("dst") val dst: Int,
    @SerializedName("formatted") val formatted: String,
    @SerializedName("gmtOffset") val gmtOffset: Int,
    @SerializedName("message") val message: String,
    @SerializedName("nextAbbreviation") val nextAbbreviation: String,
    @SerializedName("status") val status: String,
    @SerializedName("timestamp") val timestamp: Int,
    @SerializedName("zoneEnd") val zoneEnd: Int,
    @SerializedName("zoneName") val zoneName: String,
    @SerializedName("zoneStart") val zoneStart: Int
) : Parcelable {

    /**
     * Same field order as writeToParcel; a null string read back becomes an empty string.
     */
    private constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readInt(),
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readInt(),
        source.readInt(),
        source.readString() ?: "",
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(abbreviation)
        writeString(countryCode)
        writeString(countryName)
        writeInt(dst)
        writeString(formatted)
        writeInt(gmtOffset)
        writeString(message)
        writeString(nextAbbreviation)
        writeString(status)
        writeInt(timestamp)
        writeInt(zoneEnd)
        writeString(zoneName)
        writeInt(zoneStart)
    }

    override fun describeContents() = 0

    /**
     * toHours truncates toward zero and the sign is added separately, e.g. gmtOffset -18000 gives
     * 5 hours and "GMT-05:00".
     */
    fun gmtOffsetHoursString() = String.format(
        "GMT%s%02d:00",
        if (gmtOffset > 0) "+" else "-",
        abs(TimeUnit.SECONDS.toHours(gmtOffset.toLong()))
    )

    /**
     * Recomputed on each access from the GMT ID string.
     */
    val timezone: TimeZone get() = TimeZone.getTimeZone(gmtOffsetHoursString())

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
        // up by name.
        @JvmField
        val CREATOR: Parcelable.Creator<HYPTimeZone> = object : Parcelable.Creator<HYPTimeZone> {
            override fun createFromParcel(source: Parcel): HYPTimeZone = HYPTimeZone(source)
            override fun newArray(size: Int): Array<HYPTimeZone?> = arrayOfNulls(size)
        }

        // Every field other than the offset and country code is set to an empty string or zero.
        fun create(offsetSeconds: Int, countryCode: String = ""): HYPTimeZone {
            return HYPTimeZone(
                abbreviation = "",
                countryCode = countryCode,
                countryName = "",
                dst = 0,
                formatted = "",
                gmtOffset = offsetSeconds,
                message = "",
                nextAbbreviation = "",
                status = "",
                timestamp = 0,
                zoneEnd = 0,
                zoneName = "",
                zoneStart = 0
            )
        }
    }
}
