package co.cyranex.api.internalBackendApi.users.organizationSettings

interface IOrganizationSettingsApi {
    /**
     * Returns the signed-in user's organization and its settings.
     */
    suspend fun get(): OrganizationSettingsResponse
}
