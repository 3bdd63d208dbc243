package co.cyranex.network

import co.cyranex.core.logger.LoggerContext
import co.cyranex.network.abilities.HeaderAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.obfuscate

/**
 * Returns a [LoggerContext] instance based on network call description, request and response
 */
fun LoggerContext.Companion.networkContext(
    url: String?,
    abilities: List<INetworkCallAbility>,
    error: Throwable? = null
): LoggerContext =
    mapOf(
        "url" to (url ?: ""),
        "method" to (abilities.filterIsInstance<HttpMethodAbility>().firstOrNull() ?: ""),
        "headers" to abilities.filterIsInstance<HeaderAbility>().obfuscate(),
        "params" to abilities.filterIsInstance<ParameterAbility>().obfuscate(),
        "response" to (error ?: "")
    ).let {
        // A missing url, method or error is logged as an empty string.
        LoggerContext("network", it)
    }
