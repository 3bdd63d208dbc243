/*
 * Base for backend calls sent without a token: each instance starts with HTTPS and the backend
 * host, and its abilities property returns that same mutable list, so anything added to it stays
 * on the instance.
 */
package co.cyranex.api.internalBackendApi

import co.cyranex.network.ICyranexNetworkCall
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.SchemeAbility

abstract class BaseAnonymousInternalBackendNetworkCall : ICyranexNetworkCall {
    private val baseAbilities = mutableListOf<INetworkCallAbility>(
        SchemeAbility.https,
        HostAbility("api.forecast-backend.example")
    )

    override val abilities: MutableList<INetworkCallAbility>
        get() = baseAbilities
}
