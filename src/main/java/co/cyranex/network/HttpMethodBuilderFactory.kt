package co.cyranex.network

/**
 * A builder generation factory for [IHttpMethodBuilder]
 */
class HttpMethodBuilderFactory {

    /**
     * One shared instance; the builder keeps no per-call state.
     */
    companion object {

        /**
         * A shared http method builder
         */
        val get: IHttpMethodBuilder = HttpMethodBuilder()
    }
}
