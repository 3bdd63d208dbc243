/*
 * Shares one NetworkRequestBuilder wired to the default URL, method and header builders.
 */
package co.cyranex.network

class NetworkRequestBuilderFactory {
	companion object {
		val get: INetworkRequestBuilder = NetworkRequestBuilder(
			NetworkUrlBuilderFactory.get,
			HttpMethodBuilderFactory.get,
			NetworkHeadersBuilderFactory.get
		)
	}
}
