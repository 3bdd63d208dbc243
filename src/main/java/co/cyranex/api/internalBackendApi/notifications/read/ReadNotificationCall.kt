/*
 * Describes a POST that marks one notification read, with its id as a path segment and no
 * parameters.
 */
package co.cyranex.api.internalBackendApi.notifications.read

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class ReadNotificationCall(notificationId: String) : BaseInternalBackendNetworkCall() {
    init {
        // An id of "n1" gives /v4/notifications/n1/read.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.post,
                PathAbility("/v4/notifications/$notificationId/read")
            )
        )
    }
}
