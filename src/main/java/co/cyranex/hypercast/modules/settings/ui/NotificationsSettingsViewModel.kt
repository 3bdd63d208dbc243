/*
 * Backs the notification settings screen. Three LiveData flags read the muted state of push, email
 * and SMS from the shared user data stream. Saving turns the switches' checked states into a muted
 * record and patches it to the backend on the app-wide scope, so the save is not tied to this
 * ViewModel's lifetime. A failed save is passed to the event handler, which logs it. loadUserData
 * asks the use case to refresh the stream that the flags read.
 */
package co.cyranex.hypercast.modules.settings.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import co.cyranex.api.internalBackendApi.users.settings.IUserSettingsApi
import co.cyranex.api.internalBackendApi.users.settings.NotificationsMuted
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.statefulLiveDataUtils.successData
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.statefulLiveData.core.map
import co.cyranex.statefulLiveData.core.mapToLiveData

class NotificationsSettingsViewModel(
    private val userDataUseCase: IUserDataUseCase,
    private val userSettingsApi: IUserSettingsApi,
    private val appScopeProvider: IAppScopeProvider,
) : ViewModel() {

    /**
     * Given to every save launch; its lambda logs the throwable of a failed patch.
     */
    private val eventHandler = createEventHandler()

    /**
     * True means push is muted, so the switch shows off; all three flags are recomputed whenever
     * userData emits.
     */
    val pushNotificationsSwitchIsOff: LiveData<Boolean> = userDataUseCase.userData
        .map { it.userSettings.notificationsMuted?.pushNotification }
        .mapToLiveData()

    val emailSwitchIsOff: LiveData<Boolean> = userDataUseCase.userData
        .map { it.userSettings.notificationsMuted?.email }
        .mapToLiveData()

    val smsSwitchIsOff: LiveData<Boolean> = userDataUseCase.userData
        .map { it.userSettings.notificationsMuted?.sms }
        .mapToLiveData()

    fun saveNotificationsSettings(
        pushNotificationChecked: Boolean,
        emailChecked: Boolean,
        smsChecked: Boolean,
    ) =
        appScopeProvider.appScope.launchAndForget(eventHandler) {
            // A checked switch means the channel is not muted
            val newNotificationsSettings = NotificationsMuted(
                email = !emailChecked,
                sms = !smsChecked,
                pushNotification = !pushNotificationChecked
            )

            // Example: push checked, email unchecked and SMS checked give pushNotification=false,
            // email=true and sms=false.
            patchSettings(newNotificationsSettings)
        }

    internal suspend fun patchSettings(newNotificationsMuted: NotificationsMuted) {
        // Does nothing if user data has not loaded successfully or has no settings, so a save made
        // before loading finishes is not sent.
        val currUserData = userDataUseCase.userData.successData ?: return
        val currUserSettings = currUserData.userSettings ?: return
        // Only the muted record is replaced; every other setting is sent back as currently held.
        val newUserSettings = currUserSettings.copy(notificationsMuted = newNotificationsMuted)
        userSettingsApi.patchSettings(newUserSettings)
    }

    fun loadUserData() =
        userDataUseCase.loadUserData()

    private fun createEventHandler() = ConcurrentEventHandler { _, throwable ->
        LoggerFactory.get.error(
            TAG,
            "An error occurred while patching user settings - " +
                    "$throwable"
        )
    }
}

private const val TAG = "SettingsViewModel"
