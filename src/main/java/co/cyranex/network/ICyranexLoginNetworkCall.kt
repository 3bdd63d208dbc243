package co.cyranex.network

/**
 * A Cyranex sign-in call: an unauthorized answer to it means wrong credentials, not an expired session
 */
interface ICyranexLoginNetworkCall : ICyranexNetworkCall
