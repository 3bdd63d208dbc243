/*
 * Exposes one shared NetworkResponseValidator, created once with the companion object.
 */
package co.cyranex.network

class NetworkResponseValidatorFactory {
    companion object {
        val get: INetworkResponseValidator = NetworkResponseValidator()
    }
}
