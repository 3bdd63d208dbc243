/*
 * Carries the HTTP status code and the response body or message text.
 */
package co.cyranex.network

data class ServerErrorException(val code: Int, val response: String) : NetworkErrorException()
