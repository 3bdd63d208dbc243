/*
 * Holds one DeleteDeviceApi over NetworkCallExecutorFactory.get; every get returns that same
 * instance.
 */
package co.cyranex.api.internalBackendApi.users.devices.deleteDevice

import co.cyranex.network.NetworkCallExecutorFactory

class DeleteDeviceApiFactory {
    companion object {
        val get: IDeleteDeviceApi = DeleteDeviceApi(NetworkCallExecutorFactory.get)
    }
}
