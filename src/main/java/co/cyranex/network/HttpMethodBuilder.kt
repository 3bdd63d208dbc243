/*
 * Sets the HTTP method on an OkHttp request builder from the first HttpMethodAbility in the list,
 * and attaches a JSON body only for post, patch and put. The body is a JSON object built from
 * every ParameterAbility except ForceQueryParameterAbility ones, so those never go into the body.
 */
package co.cyranex.network

import co.cyranex.network.abilities.ForceQueryParameterAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

internal class HttpMethodBuilder: IHttpMethodBuilder {

    @Throws(JSONException::class)
    override fun addMethod(requestBuilder: Request.Builder, abilities: List<INetworkCallAbility>) {
        // first() throws NoSuchElementException when no HttpMethodAbility is present, so callers
        // must supply one.
        val method = abilities.filterIsInstance<HttpMethodAbility>().first()
        if (method == HttpMethodAbility.post || method == HttpMethodAbility.patch || method == HttpMethodAbility.put) {
            requestBuilder.method(
                method.method,
                buildRequestBody(abilities = abilities)
            )
        } else {
            requestBuilder.method(
                method.method,
                null
            )
        }
    }

    @Throws(JSONException::class)
    private  fun buildRequestBody(abilities: List<INetworkCallAbility>): RequestBody {
        val params = JSONObject()
        abilities.filterIsInstance<ParameterAbility>().filter { it !is ForceQueryParameterAbility }.forEach {
            // put replaces an earlier value for the same key, so the last one wins; for example,
            // key "a" given 1 then 2 gives {"a":2}.
            params.put(it.key, it.rawValue)
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())
    }

}
