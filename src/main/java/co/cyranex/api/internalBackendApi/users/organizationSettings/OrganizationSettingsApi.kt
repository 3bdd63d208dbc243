/*
 * Fetches the organization settings by passing an OrganizationSettingsNetworkCall and the
 * OrganizationSettingsResponse class to executeForInternalBackend and returning what it gives.
 */
package co.cyranex.api.internalBackendApi.users.organizationSettings

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.network.INetworkCallExecutor

class OrganizationSettingsApi(private val networkCallExecutor: INetworkCallExecutor) : IOrganizationSettingsApi {
    override suspend fun get(): OrganizationSettingsResponse =
        networkCallExecutor.executeForInternalBackend(OrganizationSettingsResponse::class.java, OrganizationSettingsNetworkCall())
}
