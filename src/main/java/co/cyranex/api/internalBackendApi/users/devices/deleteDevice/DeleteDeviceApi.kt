/*
 * Sends a removal request for one device through the injected executor and hands back the raw
 * response body bytes without parsing them.
 */
package co.cyranex.api.internalBackendApi.users.devices.deleteDevice

import co.cyranex.network.INetworkCallExecutor
import kotlinx.coroutines.coroutineScope

class DeleteDeviceApi(
    private val networkCallExecutor: INetworkCallExecutor
) : IDeleteDeviceApi {
    override suspend fun deleteDevice(deviceId: String): ByteArray = coroutineScope {
        networkCallExecutor.execute(
            DeleteDeviceNetworkCall(
                deviceId = deviceId
            )
        )
    }
}
