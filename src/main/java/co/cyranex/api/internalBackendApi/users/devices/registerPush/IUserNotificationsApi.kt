package co.cyranex.api.internalBackendApi.users.devices.registerPush

interface IUserNotificationsApi {
    /**
     * Registers the device's push token and returns the raw answer.
     */
    suspend fun updateFirebasePushToken(firebaseToken: String, deviceId: String, versionCode: String): ByteArray
}
