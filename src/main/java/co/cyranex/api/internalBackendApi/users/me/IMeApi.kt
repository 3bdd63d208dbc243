/*
 * Declares one suspending fetch that returns a MeResponse.
 */
package co.cyranex.api.internalBackendApi.users.me

import co.cyranex.api.internalBackendApi.users.me.meResponse.MeResponse

interface IMeApi {
    suspend fun get(): MeResponse
}
