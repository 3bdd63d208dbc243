package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.Request
import org.json.JSONException

/**
 * creates okhttp requests based on [INetworkCall] descriptions
 */
interface INetworkRequestBuilder {

    /**
     * creates a request for a network call description [abilities]
     */
    @Throws(JSONException::class)
    fun getRequest(abilities: List<INetworkCallAbility>): Request
}
