/*
 * Exposes one shared NetworkHostBuilder, created eagerly with the companion object.
 */
package co.cyranex.network

class NetworkHostBuilderFactory {
	companion object {
		val get: INetworkHostBuilder = NetworkHostBuilder()
	}
}
