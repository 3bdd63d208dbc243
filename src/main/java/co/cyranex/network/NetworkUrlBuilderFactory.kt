/*
 * Holds a single NetworkUrlBuilder wired to the shared host builder from
 * NetworkHostBuilderFactory.
 */
package co.cyranex.network

class NetworkUrlBuilderFactory {
    companion object {
        val get: INetworkUrlBuilder = NetworkUrlBuilder(
            NetworkHostBuilderFactory.get
        )
    }
}
