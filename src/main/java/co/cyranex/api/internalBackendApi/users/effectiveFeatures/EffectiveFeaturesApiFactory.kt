/*
 * Holds one EffectiveFeaturesApi built over NetworkCallExecutorFactory.get on first access; each
 * get returns it.
 */
package co.cyranex.api.internalBackendApi.users.effectiveFeatures

import co.cyranex.network.NetworkCallExecutorFactory

class EffectiveFeaturesApiFactory {
    companion object {
        val get: IEffectiveFeaturesApi = EffectiveFeaturesApi(NetworkCallExecutorFactory.get)
    }
}
