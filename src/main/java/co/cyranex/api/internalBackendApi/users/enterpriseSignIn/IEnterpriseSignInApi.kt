/*
 * Contract for enterprise sign-in. The call suspends until the backend's parsed reply is
 * available.
 */
package co.cyranex.api.internalBackendApi.users.enterpriseSignIn

interface IEnterpriseSignInApi {
    suspend fun signIn(email: String, password: String) : EnterpriseSignInResponse
}
