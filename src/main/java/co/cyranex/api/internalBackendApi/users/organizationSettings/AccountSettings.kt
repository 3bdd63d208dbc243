package co.cyranex.api.internalBackendApi.users.organizationSettings

import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import com.google.gson.annotations.SerializedName

/**
 * lightningPerimeters is null when the organization has none set.
 */
class AccountSettings(
    @SerializedName("lightningPerimeters")
    val lightningPerimeters: LightningPerimeters?
)
