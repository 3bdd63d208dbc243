/*
 * Carries the url path of a network call, as one of its abilities.
 */
package co.cyranex.network.abilities

class PathAbility(val path: String) : INetworkCallAbility
