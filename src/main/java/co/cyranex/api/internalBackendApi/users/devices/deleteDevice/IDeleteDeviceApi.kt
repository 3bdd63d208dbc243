package co.cyranex.api.internalBackendApi.users.devices.deleteDevice

interface IDeleteDeviceApi {
    /**
     * Unregisters the device from push notifications and returns the raw answer.
     */
    suspend fun deleteDevice(deviceId: String): ByteArray
}
