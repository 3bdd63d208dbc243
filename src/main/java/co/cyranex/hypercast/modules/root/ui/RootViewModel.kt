/*
 * Serves the start screen. User data loading and push registration go to the injected use cases,
 * and remote config fetching goes to RemoteConfigManager. The token is read once, blocking, from
 * secured storage when the view model is built. refreshToken later writes a new token to storage
 * and SessionHelper, but this property keeps the value read at construction.
 */
package co.cyranex.hypercast.modules.root.ui

import androidx.lifecycle.LiveData

import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.api.internalBackendApi.users.refreshToken.RefreshTokenApiFactory
import co.cyranex.hypercast.base.BaseViewModel
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.remoteConfig.RemoteConfigManager
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import co.cyranex.statefulLiveData.core.StatefulData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope

/**
 * Tag for the token refresh error log.
 */
private const val TAG = "RootViewModel"

class RootViewModel(
    private val userDataUseCase: IUserDataUseCase,
    private val pushNotificationsUseCase: IPushNotificationsUseCase
) : BaseViewModel() {

    /**
     * A blocking read on the thread that builds the view model. That is the main thread, through
     * RootActivity's lazy view model.
     */
    val token = HYPSecuredData.getStringBlocking(SecuredDataKey.Token)

    /**
     * The use case's LiveData is exposed directly, so observers see the results of loadUserData.
     */
    val userData = userDataUseCase.userData

    fun registerPushNotificationToken() {
        pushNotificationsUseCase.getAndRegisterToken()
    }

    fun loadUserData() {
        userDataUseCase.loadUserData()
    }

    /**
     * Runs on the main thread in GlobalScope, so it goes on after the start screen finishes and the
     * view model is cleared. A failure is only logged, and the stored token is then left unchanged.
     */
    fun refreshToken() {
        // The event handler joins Dispatchers.Main in the coroutine context. The suppression is
        // needed because its creator is marked experimental.
        GlobalScope.launchAndForget(Dispatchers.Main + @Suppress("EXPERIMENTAL_API_USAGE")createRefreshTokenEventHandler()) {
            val refreshedToken = RefreshTokenApiFactory.get.refreshToken()

            // Storage is written before SessionHelper. If setString throws, sessionToken is not
            // updated.
            HYPSecuredData.setString(
                value = refreshedToken.accessToken,
                key = SecuredDataKey.Token
            )

            SessionHelper.sessionToken = refreshedToken.accessToken
        }
    }

    fun fetchAndActivateRemoteConfig(): LiveData<StatefulData<Boolean>> {
        return RemoteConfigManager.fetchAndActivateRemoteConfig()
    }

    /**
     * Its exception handler receives a context and an exception, and only the exception is logged.
     */
    @ExperimentalCoroutinesApi
    private fun createRefreshTokenEventHandler() = ConcurrentEventHandler(
        exceptionHandler = { _ , exception ->
            LoggerFactory.get.error(TAG, "An exception has occurred while trying to refresh token - $exception")
        }
    )
}
