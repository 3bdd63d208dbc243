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
        "method" to abilities.filterIsInstance<HttpMethodAbility>().first(),
        "headers" to abilities.filterIsInstance<HeaderAbility>().obfuscate(),
        "params" to abilities.filterIsInstance<ParameterAbility>().obfuscate(),
        "response" to (error ?: "")
    ).let {
        // A missing url or error is logged as an empty string. The method lookup uses first(), so
        // abilities without an HttpMethodAbility throw NoSuchElementException here.
        LoggerContext("network", it)
    }
