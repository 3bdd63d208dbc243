package co.cyranex.network

import okhttp3.Response

/**
 * Rejects any non-2xx response. A 401 on a non-login Cyranex call also notifies the listener
 * before the throw.
 */
class NetworkResponseValidator : INetworkResponseValidator {

    override fun validate(
        response: Response,
        networkCall: INetworkCall,
        unauthorizedCyranexNetworkCallListener: INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener?
    ) {
        if (response.code() == 401 && networkCall is ICyranexNetworkCall && networkCall !is ICyranexLoginNetworkCall) {
            unauthorizedCyranexNetworkCallListener?.onUnauthorizedCyranexNetworkCall()
        }

        if (!response.isSuccessful) {
            throw ServerErrorException(response.code(), getResponseString(response))
        }
    }

    /**
     * Reads the body, which can be read only once, and falls back to the status message when there
     * is no body.
     */
    private fun getResponseString(response: Response) = response.body()?.string() ?: response.message()
}
