/*
 * Fetches the effective features in one suspending call taking no arguments.
 */
package co.cyranex.api.internalBackendApi.users.effectiveFeatures

interface IEffectiveFeaturesApi {
    suspend fun get(): EffectiveFeaturesResponse
}
