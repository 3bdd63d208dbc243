/*
 * Describes a GET of /v4/notifications filtered by a single since parameter that holds a Date.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility
import java.util.Date

/**
 * Gets the notifications sent since [since], which goes in the query as ISO-8601.
 */
class GetNotificationsCall(since: Date) : BaseInternalBackendNetworkCall() {
    init {
        // Adds the method, path and since parameter to the abilities list from
        // BaseInternalBackendNetworkCall, which exists because the base constructor runs before
        // this init block.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.get,
                PathAbility("/v4/notifications"),
                ParameterAbility("since", since)
            )
        )
    }
}
