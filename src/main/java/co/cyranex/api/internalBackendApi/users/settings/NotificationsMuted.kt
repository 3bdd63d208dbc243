package co.cyranex.api.internalBackendApi.users.settings

import com.google.gson.annotations.SerializedName

/**
 * true mutes the channel; a missing value reads as null.
 */
data class NotificationsMuted(
    @SerializedName("email")
    val email: Boolean?,
    @SerializedName("sms")
    val sms: Boolean?,
    @SerializedName("pushNotification")
    val pushNotification: Boolean?
)
