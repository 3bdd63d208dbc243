/*
 * One request header, a key and a value, set by NetworkHeadersBuilder.
 */
package co.cyranex.network.abilities

class HeaderAbility(val key: String, val value: String) : INetworkCallAbility
