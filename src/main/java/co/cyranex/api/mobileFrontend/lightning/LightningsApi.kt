/*
 * Fetches strikes by building a LightningsNetworkCall and having the executor run it against the
 * internal backend, decoding the body into LightningsResponse.
 */
package co.cyranex.api.mobileFrontend.lightning

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor
import java.util.Date

class LightningsApi(private val networkCallExecutor: INetworkCallExecutor) : ILightningsApi {

    override suspend fun getLightnings(since: Date?): LightningsResponse =
        networkCallExecutor.executeForInternalBackend(LightningsResponse::class.java, LightningsNetworkCall(since))
}
