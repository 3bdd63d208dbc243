/*
 * Alert kind in notification metadata; Gson reads the wire strings PRIOR, START and END.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName

enum class AlertType {
    @SerializedName("PRIOR")
    Prior,
    @SerializedName("START")
    Start,
    @SerializedName("END")
    End
}
