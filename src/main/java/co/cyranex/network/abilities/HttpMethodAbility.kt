/*
 * Names a call's HTTP verb; the companion holds shared instances for five verbs, which the URL
 * builder compares by identity.
 */
package co.cyranex.network.abilities

class HttpMethodAbility(val method: String) : INetworkCallAbility {
    companion object {
        val get = HttpMethodAbility("GET")
        val post = HttpMethodAbility("POST")
        val patch = HttpMethodAbility("PATCH")
        val delete = HttpMethodAbility("DELETE")
        val put = HttpMethodAbility("PUT")
    }
}
