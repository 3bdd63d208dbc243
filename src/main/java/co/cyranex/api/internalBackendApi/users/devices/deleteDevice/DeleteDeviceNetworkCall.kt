/*
 * Builds the request that removes one device. It is an HTTP DELETE on the current user's
 * per-device path, with the device id placed into that path as given.
 */
package co.cyranex.api.internalBackendApi.users.devices.deleteDevice

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.PathAbility

class DeleteDeviceNetworkCall(deviceId: String) : BaseInternalBackendNetworkCall() {
    init {
        abilities.addAll(
            listOf(
                HttpMethodAbility.delete,
                PathAbility("/v4/users/me/devices/$deviceId")
            )
        )
    }
}
