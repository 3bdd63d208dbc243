package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility

/**
 * Thrown when [abilities] contains two or more abilities of the same type when  these abilities
 * can appear only once in a network call
 */
data class DuplicateAbilitiesException(val abilities: List<Class<out INetworkCallAbility>>) :
    NetworkErrorException()
