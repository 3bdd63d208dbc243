package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility

/**
 * A network call described by its abilities (method, scheme, host, path, parameters, headers)
 */
interface INetworkCall {
    val abilities: List<INetworkCallAbility>
}
