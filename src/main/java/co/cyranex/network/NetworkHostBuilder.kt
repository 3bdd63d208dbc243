/*
 * Builds the base URL from the first host ability and the first scheme ability in the list.
 * first() throws NoSuchElementException if either one is missing.
 */
package co.cyranex.network

import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.SchemeAbility
import okhttp3.HttpUrl

class NetworkHostBuilder : INetworkHostBuilder {

	override fun getHostUrl(abilities: List<INetworkCallAbility>): HttpUrl =
		HttpUrl.Builder()
			.host(abilities.filterIsInstance<HostAbility>().first().host)
			.scheme(abilities.filterIsInstance<SchemeAbility>().first().scheme)
			.build()
}
