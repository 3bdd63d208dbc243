package co.cyranex.network

/**
 * A call to a Cyranex backend; an unauthorized answer to it reaches the
 * [INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener]
 */
interface ICyranexNetworkCall : INetworkCall
