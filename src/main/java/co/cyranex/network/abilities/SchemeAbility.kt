/*
 * Names the URL scheme for a call, with shared http and https instances.
 */
package co.cyranex.network.abilities

class SchemeAbility(val scheme: String) : INetworkCallAbility {
    companion object {
        val http = SchemeAbility("http")
        val https = SchemeAbility("https")
    }
}
