package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.HttpUrl

/**
 * A contract describing the ability to build a call's full url, path and query included
 */
interface INetworkUrlBuilder {
    fun getUrl(abilities: List<INetworkCallAbility>): HttpUrl
}
