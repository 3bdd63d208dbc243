/*
 * Base for requests to the log service. Each instance starts with an HTTPS POST to the logs path
 * on a fixed host plus a privateKey parameter, and subclasses append their own abilities to that
 * list.
 */
package co.cyranex.api.coralogixApi

import co.cyranex.network.ICoralogixNetworkCall
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility
import co.cyranex.network.abilities.SchemeAbility

internal abstract class CoralogixNetworkCall : ICoralogixNetworkCall {

    private val baseAbilities = mutableListOf<INetworkCallAbility>(
        // Scheme, method and host
        SchemeAbility.https,
        HttpMethodAbility.post,
        HostAbility("api.coralogix.com"),

        // The paths (including the api version)
        PathAbility("/api/v1/logs"),

        // Any additional parameters
        ParameterAbility("privateKey", "YOUR_CORALOGIX_PRIVATE_KEY")
    )

    /**
     * Every read returns the same mutable list, so a subclass's addAll in init changes this
     * instance's request. Each instance has its own list, so calls never share additions.
     */
    override val abilities: MutableList<INetworkCallAbility>
        get() = baseAbilities
}
