/*
 * Signs in an enterprise user by sending the email and password through the internal-backend
 * executor. The reply is parsed into EnterpriseSignInResponse, and its token is stored in secured
 * storage before the response is returned.
 */
package co.cyranex.api.internalBackendApi.users.enterpriseSignIn

import co.cyranex.api.internalBackendApi.executeForInternalBackend
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.network.INetworkCallExecutor
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey

class EnterpriseSignInApi(private val networkCallExecutor: INetworkCallExecutor) : IEnterpriseSignInApi {

    override suspend fun signIn(
        email: String,
        password: String
    ): EnterpriseSignInResponse {
        val response = networkCallExecutor.executeForInternalBackend(EnterpriseSignInResponse::class.java,
            EnterpriseSignInNetworkCall(
                email = email,
                password = password
            )
        )

        // A failure to store the token is only logged. The caller still receives the response even
        // when no token was saved.
        try {
            HYPSecuredData.setString(response.token, SecuredDataKey.Token)
        } catch (exception: Throwable) {
            try {
                // The logging call has its own catch, so a logger fault cannot escape sign-in
                // either.
                LoggerFactory.get.error("RegisterConsumerApi", "Failed to save JWT token - $exception")
            } catch (loggingException: Throwable) {}
        }

        return response
    }
}
