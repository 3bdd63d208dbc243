/*
 * Fetches the effective features by passing an EffectiveFeaturesNetworkCall and the
 * EffectiveFeaturesResponse class to executeForInternalBackend and returning its result.
 */
package co.cyranex.api.internalBackendApi.users.effectiveFeatures

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class EffectiveFeaturesApi(private val networkCallExecutor: INetworkCallExecutor) : IEffectiveFeaturesApi {
    override suspend fun get(): EffectiveFeaturesResponse =
        networkCallExecutor.executeForInternalBackend(EffectiveFeaturesResponse::class.java, EffectiveFeaturesNetworkCall())
}
