/*
 * Sealed root exception type, so its subclasses form a closed set known at compile time.
 */
package co.cyranex.network

@Suppress("UndocumentedPublicClass")
sealed class NetworkErrorException : Exception()
