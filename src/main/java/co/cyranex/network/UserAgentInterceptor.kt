/*
 * OkHttp interceptor that sets the User-Agent header on each outgoing request to the configured
 * string, replacing any earlier value.
 */
package co.cyranex.network

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        request = request.newBuilder()
            .header("User-Agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
