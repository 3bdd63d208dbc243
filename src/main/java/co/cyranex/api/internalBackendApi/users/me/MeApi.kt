/*
 * Implements IMeApi by sending a MeNetworkCall through the injected executor and mapping the
 * backend's reply into the app-facing response type.
 */
package co.cyranex.api.internalBackendApi.users.me

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.api.internalBackendApi.users.me.meResponse.InternalBackendMeResponse
import co.cyranex.api.internalBackendApi.users.me.meResponse.MeResponse
import co.cyranex.network.INetworkCallExecutor

class MeApi(private val networkCallExecutor: INetworkCallExecutor) : IMeApi {
    override suspend fun get(): MeResponse {
        // The body is parsed as InternalBackendMeResponse first, and toMeResponse then converts it
        // to MeResponse.
        return networkCallExecutor.executeForInternalBackend(InternalBackendMeResponse::class.java, MeNetworkCall()).toMeResponse()
    }
}
