package co.cyranex.network

import co.cyranex.network.abilities.HeaderAbility
import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.Request

class NetworkHeadersBuilder : INetworkHeadersBuilder {

	/**
	 * Each [HeaderAbility] sets its header; a repeated key keeps the last value.
	 */
	override fun addHeaders(requestBuilder: Request.Builder, abilities: List<INetworkCallAbility>) {
		abilities.filterIsInstance<HeaderAbility>().forEach {
			requestBuilder.header(it.key, it.value)
		}
	}
}
