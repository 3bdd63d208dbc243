/*
 * Builds a call's full URL from its list of abilities: the injected host builder supplies the base
 * URL, the first PathAbility supplies the path, and the HTTP method decides which parameter
 * abilities become query-string entries.
 */
package co.cyranex.network

import co.cyranex.network.abilities.ForceQueryParameterAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility
import okhttp3.HttpUrl

class NetworkUrlBuilder(private val networkHostBuilder: INetworkHostBuilder) : INetworkUrlBuilder {
    override fun getUrl(abilities: List<INetworkCallAbility>): HttpUrl {
        val hostUrl = networkHostBuilder.getHostUrl(abilities)

        val pathAbilities = abilities.filterIsInstance<PathAbility>()

        // Throws NoSuchElementException when the list has no PathAbility; any later PathAbility is
        // ignored.
        val path = pathAbilities.first().path
        val formattedPath = formatPath(path)

        val urlBuilder = hostUrl.newBuilder().addPathSegments(formattedPath)

        addQueryStringParameters(urlBuilder, abilities)

        return urlBuilder.build()
    }

    /**
     * Leading slashes are removed so the path is added as relative segments after the host URL,
     * e.g. "/v1/items" becomes "v1/items".
     */
    private fun formatPath(path: String) = path.trimStart('/')

    private fun addQueryStringParameters(
        urlBuilder: HttpUrl.Builder,
        abilities: List<INetworkCallAbility>
    ) {
        val methodAbilities = abilities.filterIsInstance<HttpMethodAbility>()

        // Throws when no HttpMethodAbility is present. HttpMethodAbility defines no equals, so the
        // check below matches only the shared post and patch instances.
        val method = methodAbilities.first()

        // Add all the parameters to the url for any method other than POST and PATCH
        if (method == HttpMethodAbility.post || method == HttpMethodAbility.patch) {
            addOnlyForceQueryParameters(urlBuilder, abilities)
        } else {
            addAllParameters(urlBuilder, abilities)
        }
    }

    private fun addAllParameters(
        urlBuilder: HttpUrl.Builder,
        abilities: List<INetworkCallAbility>
    ) {
        val parametersAbilities = abilities.filterIsInstance<ParameterAbility>()

        parametersAbilities.forEach { urlBuilder.addQueryParameter(it.key, it.value) }
    }

    private fun addOnlyForceQueryParameters(
        urlBuilder: HttpUrl.Builder,
        abilities: List<INetworkCallAbility>
    ) {
        val parametersAbilities = abilities.filterIsInstance<ForceQueryParameterAbility>()

        parametersAbilities.forEach { urlBuilder.addQueryParameter(it.key, it.value) }
    }
}
