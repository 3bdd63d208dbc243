package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility

/**
 * A contract describing the ability to check that a network call's abilities can make a request
 */
interface INetworkAbilitiesValidator {

    /**
     * Throws a [NetworkErrorException] when [abilities] can't make a valid request
     */
    fun validate(abilities: List<INetworkCallAbility>)
}
