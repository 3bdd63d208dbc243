package co.cyranex.network

class NetworkClientConfigFactory {
	companion object {
		/**
		 * One shared config, read by every executor and by the map's tile batches.
		 */
		val get: NetworkClientConfig = NetworkClientConfig(
			maxConnections = 64,
			maxConnectionsPerHost = 8,
			connectTimeout = 30,
			readTimeout = 30
		)
	}
}
