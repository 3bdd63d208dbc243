package co.cyranex.network

import okhttp3.Response
import java.io.IOException

/**
 * A contract describing the ability to validate network call responses
 */
interface INetworkResponseValidator {

    /**
     * Validates a response to a network call.
     * This function may throw network exceptions if the response can't be handled as a valid response to [networkCall]
     */
    @Throws(IOException::class)
    fun validate(response: Response, networkCall: INetworkCall, unauthorizedCyranexNetworkCallListener: INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener? = null)
}
