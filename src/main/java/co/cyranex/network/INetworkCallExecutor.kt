package co.cyranex.network

/**
 * executes network calls based on [INetworkCall] descriptions
 */
interface INetworkCallExecutor {

    /**
     * Executes a [call] using [ResponseType] as the desired response type
     */
    suspend fun <ResponseType: Any> execute(type: Class<ResponseType>,  call: INetworkCall) : ResponseType

    /**
     * Executes a call and returns the byte array of the response
     * @param call The call to execute
     * @return the response's byte array
     */
    suspend fun execute(call: INetworkCall): ByteArray

    /**
     * Sets the [IUnauthorizedCyranexNetworkCallListener] instance
     */
    fun setUnauthorizedCyranexNetworkCallListener(unauthorizedCyranexNetworkCallListener: IUnauthorizedCyranexNetworkCallListener?)

    /**
     * A contract describing the ability to listen to unauthorized network call
     */
    interface IUnauthorizedCyranexNetworkCallListener {

        /**
         * This will get called on any unauthorized network call.
         */
        fun onUnauthorizedCyranexNetworkCall()
    }

}
