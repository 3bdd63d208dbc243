/*
 * Describes the clusters request: a GET to /lightnings/v1/clusters with no parameters, added onto
 * the inherited ability list.
 */
package co.cyranex.api.mobileFrontend.lightningCluster

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility

class LightningClusterNetworkCall : BaseInternalBackendNetworkCall() {

    init {
        abilities.addAll(listOf<INetworkCallAbility>(HttpMethodAbility.get, PathAbility("/lightnings/v1/clusters")))
    }
}
