/*
 * Names the host of a network call, as one of its abilities.
 */
package co.cyranex.network.abilities

class HostAbility(val host: String) : INetworkCallAbility
