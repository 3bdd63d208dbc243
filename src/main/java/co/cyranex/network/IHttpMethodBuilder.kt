package co.cyranex.network

import co.cyranex.network.abilities.INetworkCallAbility
import okhttp3.Request
import org.json.JSONException

/**
 * A contract describing the ability to add http method to an url request
 */
interface IHttpMethodBuilder {

    /**
     * Add an http method to an url including it's parameters
     * @param requestBuilder the okhttp request builder to which the url will be added
     * @param abilities the abilities resolved from the network call to which the method will be added to
     */
    @Throws(JSONException::class)
    fun addMethod(requestBuilder: Request.Builder, abilities: List<INetworkCallAbility>)
}
