/*
 * Passes the Firebase token, device id and version code into a push-token request. It runs that
 * request through the injected executor and returns the raw response bytes without decoding them.
 */
package co.cyranex.api.internalBackendApi.users.devices.registerPush

import co.cyranex.network.INetworkCallExecutor
import kotlinx.coroutines.coroutineScope

class UserNotificationsApi(
    private val networkCallExecutor: INetworkCallExecutor
) : IUserNotificationsApi {

    override suspend fun updateFirebasePushToken(
        firebaseToken: String,
        deviceId : String,
        versionCode: String
    ): ByteArray = coroutineScope {
        networkCallExecutor.execute(
            UserPushTokenNetworkCall(
                firebaseToken = firebaseToken,
                deviceId = deviceId,
                versionCode = versionCode

            )
        )
    }
}
