package co.cyranex.network.abilities

/**
 * An ability holding a secret; logs show its [obfuscate]d copy.
 */
interface ISensitiveNetworkCallAbility : INetworkCallAbility {
    fun obfuscate(): INetworkCallAbility
}
