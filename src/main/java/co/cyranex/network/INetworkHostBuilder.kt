package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.HttpUrl

/**
 * A contract describing the ability to build the scheme and host part of a call's url
 */
interface INetworkHostBuilder {
    fun getHostUrl(abilities: List<INetworkCallAbility>): HttpUrl
}
