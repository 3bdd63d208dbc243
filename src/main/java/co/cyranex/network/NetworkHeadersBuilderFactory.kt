/*
 * Holds one NetworkHeadersBuilder, created when the companion initialises and shared by all
 * callers.
 */
package co.cyranex.network

class NetworkHeadersBuilderFactory {
	companion object {
		val get: INetworkHeadersBuilder = NetworkHeadersBuilder()
	}
}
