package co.cyranex.network.abilities

/**
 * A part of a network call's description
 */
interface INetworkCallAbility

fun List<INetworkCallAbility>.obfuscate() = this.map { ability ->
    return@map if (ability is ISensitiveNetworkCallAbility) {
        ability.obfuscate()
    } else {
        ability
    }
}
