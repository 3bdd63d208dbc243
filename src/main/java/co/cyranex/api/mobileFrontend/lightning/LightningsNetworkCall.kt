/*
 * Describes the strikes request as a GET to /lightnings/v1/strikes, with an optional since
 * parameter.
 */
package co.cyranex.api.mobileFrontend.lightning

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.core.extensions.toISO
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility
import java.util.Date

class LightningsNetworkCall(since: Date?) : BaseInternalBackendNetworkCall() {

    init {
        abilities.addAll(listOf<INetworkCallAbility>(HttpMethodAbility.get, PathAbility("/lightnings/v1/strikes")))
        // A null since sends no parameter at all; otherwise the date goes through toISO as the
        // since value.
        if (since != null) {
            abilities.add(ParameterAbility("since", since.toISO()))
        }
    }
}
