package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility

/**
 * thrown when [abilities]  is missing some abilities required for a valid network call
 */
data class MissingAbilitiesException(val abilities: List<Class<out INetworkCallAbility>>) : NetworkErrorException()
