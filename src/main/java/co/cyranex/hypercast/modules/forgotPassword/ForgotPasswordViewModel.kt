/*
 * Handles the forgot-password OK action by finishing the Activity passed in.
 */
package co.cyranex.hypercast.modules.forgotPassword

import android.app.Activity

import co.cyranex.hypercast.base.BaseViewModel

class ForgotPasswordViewModel : BaseViewModel() {

    fun onOkButtonClicked(activity: Activity) {
        activity.finish()
    }
}
