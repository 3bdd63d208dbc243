/*
 * Base for TimeZoneDB requests: every instance starts with HTTPS, its host, a key and JSON format.
 */
package co.cyranex.api.timeZoneDbApi

import co.cyranex.network.INetworkCall
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.SchemeAbility

abstract class BaseTimeZoneDbApiCall : INetworkCall {

    private val baseAbilities = mutableListOf<INetworkCallAbility>(
        SchemeAbility.https,
        HostAbility("vip.timezonedb.com"),
        ParameterAbility("key", "YOUR_TIMEZONEDB_API_KEY"),
        ParameterAbility("format", "json")
    )

    /**
     * Returns the same list every time, so a subclass init adding to it changes this call.
     */
    override val abilities: MutableList<INetworkCallAbility>
        get() = baseAbilities
}
