/*
 * Supplies executors: one shared instance, created lazily on first access, or a new one for each
 * given host builder.
 */
package co.cyranex.network

object NetworkCallExecutorFactory {

	val get: INetworkCallExecutor by lazy {
		NetworkCallExecutor(
			NetworkAbilitiesValidatorFactory.get,
			NetworkRequestBuilderFactory.get,
			NetworkResponseValidatorFactory.get,
			NetworkClientConfigFactory.get
		)
	}

	/**
	 * Each call makes a new executor with its own OkHttp client. Only its URL builder differs from
	 * the shared instance.
	 */
	fun get(networkHostBuilder: INetworkHostBuilder): INetworkCallExecutor {
		return NetworkCallExecutor(
			NetworkAbilitiesValidatorFactory.get,
			NetworkRequestBuilder(
				NetworkUrlBuilder(networkHostBuilder),
				HttpMethodBuilderFactory.get,
				NetworkHeadersBuilderFactory.get
			),
			NetworkResponseValidatorFactory.get,
			NetworkClientConfigFactory.get
		)
	}
}
