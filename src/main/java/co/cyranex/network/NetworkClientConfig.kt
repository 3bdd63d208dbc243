package co.cyranex.network

/**
 * Limits of the http client; the timeouts are in seconds.
 */
class NetworkClientConfig(
	val maxConnections: Int,
	val maxConnectionsPerHost: Int,
	val connectTimeout: Long,
	val readTimeout: Long
)
