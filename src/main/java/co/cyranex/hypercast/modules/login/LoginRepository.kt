/*
 * Bridges a coroutine-based sign-in call into an RxJava Single. Each subscription to the Single
 * from login launches a coroutine in the injected scope, calls the enterprise sign-in API and
 * emits its response. Every subscription gets its own exception handler, bound to that
 * subscription's emitter, which logs non-cancellation failures and forwards every failure as the
 * Single's error.
 */
package co.cyranex.hypercast.modules.login

import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInResponse
import co.cyranex.core.concurrent.isCoroutineCancellationException
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error

import io.reactivex.Single
import io.reactivex.SingleEmitter

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

private const val TAG = "LoginRepository"

class LoginRepository(
    private val loginCoroutineScope: CoroutineScope
) {

    fun login(
        username: String,
        password: String
    ): Single<EnterpriseSignInResponse> {
        // Single.create is lazy: no request starts until subscription, and each new subscriber
        // starts a separate sign-in call.
        return Single.create<EnterpriseSignInResponse> { emitter ->
            loginCoroutineScope.launchAndForget(
                createLoginExceptionHandler(
                    emitter
                )
            ) {
                //Call the enterprise-sign-in api with credentials to receive the relevant data
                val signInResponse = EnterpriseSignInApiFactory.get.signIn(username, password)
                emitter.onSuccess(signInResponse)
            }
        }
    }

    /**
     * Built per emitter, so a failure reaches only the subscriber whose request failed.
     */
    private fun createLoginExceptionHandler(emitter: SingleEmitter<EnterpriseSignInResponse>) =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                //Cancellation is not logged as an error, but is still passed to the emitter
                if (!exception.isCoroutineCancellationException())
                    LoggerFactory.get.error(TAG, "An error occurred while performing login - $exception")

                // tryOnError drops the error when the subscriber has already disposed, instead of
                // sending it to RxJava's global error handler.
                emitter.tryOnError(exception)
            }
        }

}
