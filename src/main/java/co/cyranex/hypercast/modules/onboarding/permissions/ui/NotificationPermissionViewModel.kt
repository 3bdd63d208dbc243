/*
 * Holds the notification permission step's logic. Enable raises a flag that the activity turns
 * into a dialog, and confirming opens the system notification settings. Returning from settings
 * registers the push token, and both that path and "not now" continue to CoreActivity.
 */
package co.cyranex.hypercast.modules.onboarding.permissions.ui

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import co.cyranex.hypercast.base.BaseViewModel
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.utils.constants.GlobalConstants.Intents.NOTIFICATION_CHANGE_REQUEST_CODE
import co.cyranex.hypercast.utils.extensions.startActivityAsSingleTop

class NotificationPermissionViewModel(private val pushNotificationsUseCase: IPushNotificationsUseCase) : BaseViewModel() {

    /**
     * This is set only to true and never cleared. The activity's replay skip relies on the value
     * staying true after the first tap.
     */
    var shouldShowPermissionModal = MutableLiveData<Boolean>()

    fun onNotNowClicked(activity: Activity) {
        goToNextScreen(activity)
    }

    fun onEnableClicked() {
        shouldShowPermissionModal.value = true
    }

    fun onPermissionModalConfirmClicked(activity: Activity) {
        // The package is sent both under the platform extra and under the plain "app_package" key,
        // together with the app uid.
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            putExtra("app_package", activity.packageName)
            putExtra("app_uid", activity.applicationInfo.uid)
        }
        // The request code must match the one handled in
        // NotificationPermissionActivity.onActivityResult.
        activity.startActivityForResult(intent, NOTIFICATION_CHANGE_REQUEST_CODE)
    }

    fun onBackFromPermissionScreen(activity: Activity) {
        // This runs whatever the user chose in settings, because the activity forwards every
        // return with this request code.
        pushNotificationsUseCase.getAndRegisterToken()
        goToNextScreen(activity)
    }

    private fun goToNextScreen(activity: Activity){
        // The activity is started as single top, so an existing CoreActivity on top of the task is
        // reused rather than duplicated.
        activity.startActivityAsSingleTop(CoreActivity::class.java)
    }
}
