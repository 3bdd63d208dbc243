/*
 * Turns a list of abilities into an OkHttp Request by combining a URL, an HTTP method and headers,
 * each produced by its own injected builder.
 */
package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.Request
import org.json.JSONException

class NetworkRequestBuilder(
	private val networkUrlBuilder: INetworkUrlBuilder,
	private val httpMethodBuilder: IHttpMethodBuilder,
	private val networkHeadersBuilder: INetworkHeadersBuilder
) : INetworkRequestBuilder {

	@Throws(JSONException::class)
	override fun getRequest(abilities: List<INetworkCallAbility>): Request {
		val url = networkUrlBuilder.getUrl(abilities)
		val request = Request.Builder()
			.url(url)
			.apply {
				// The method and the headers are written into the same builder before build()
				// produces the request.
				httpMethodBuilder.addMethod(this, abilities)
				networkHeadersBuilder.addHeaders(this, abilities)
			}.build()

		return request
	}
}
