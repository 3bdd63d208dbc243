package co.cyranex.network

/**
 * A call that sends logs to Coralogix; the executor does not log it
 */
interface ICoralogixNetworkCall : INetworkCall
