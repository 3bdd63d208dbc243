package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.Request

/**
 * A contract describing the ability to add a call's headers to a request
 */
interface INetworkHeadersBuilder {
    fun addHeaders(requestBuilder: Request.Builder, abilities: List<INetworkCallAbility>)
}
