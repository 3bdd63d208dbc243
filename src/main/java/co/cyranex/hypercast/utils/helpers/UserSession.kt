/*
 * Profile of the signed-in user with its effective features, which SessionHelper stores as JSON.
 */
package co.cyranex.hypercast.utils.helpers

import co.cyranex.api.internalBackendApi.users.effectiveFeatures.EffectiveFeaturesResponse

class UserSession(
    val id: String,
    val email: String,
    val first_name: String,
    val last_name: String,
    val accountName: String?,
    val features: EffectiveFeaturesResponse
)
