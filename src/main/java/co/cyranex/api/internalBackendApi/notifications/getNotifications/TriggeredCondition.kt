/*
 * A fired condition; value is Any, so its runtime type follows the JSON.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import com.google.gson.annotations.SerializedName

data class TriggeredCondition(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: Any
)
