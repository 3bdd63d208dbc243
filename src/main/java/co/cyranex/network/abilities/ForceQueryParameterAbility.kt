package co.cyranex.network.abilities

/**
 * A parameter always sent in the url's query, whatever the method (the jwt token); logs show it
 * masked.
 */
class ForceQueryParameterAbility(key: String, value: Any?) : ParameterAbility(key, value),
    ISensitiveNetworkCallAbility {
    override fun obfuscate(): INetworkCallAbility = ForceQueryParameterAbility(key, "*****")
}
