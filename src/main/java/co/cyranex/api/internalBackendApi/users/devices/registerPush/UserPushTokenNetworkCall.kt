/*
 * Describes the push-token registration request. It is a POST to the same per-device path that
 * deletion uses, and it carries four parameters for platform, app version and push tokens.
 */
package co.cyranex.api.internalBackendApi.users.devices.registerPush

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

class UserPushTokenNetworkCall(
    firebaseToken: String,
    deviceId : String,
    versionCode: String
) : BaseInternalBackendNetworkCall() {
    init {
        // The platform value is fixed in this block, so every call through this class reports the
        // same platform. Only the version code and the Firebase token change with the constructor
        // arguments.
        abilities.addAll(
            listOf(
                HttpMethodAbility.post,
                PathAbility("/v4/users/me/devices/$deviceId"),
                ParameterAbility(
                    key = "platform",
                    rawValue = "ANDROID"
                ),
                ParameterAbility(
                    key = "appVersion",
                    rawValue = versionCode
                ),
                ParameterAbility(
                    key = "fcmPushToken",
                    rawValue = firebaseToken
                ),
                ParameterAbility(
                    key = "iosPushToken",
                    rawValue = ""
                )
            )
        )
    }
}
