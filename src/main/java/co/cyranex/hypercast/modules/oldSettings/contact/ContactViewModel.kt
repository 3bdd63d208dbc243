/*
 * Turns contact screen clicks into actions: back finishes the given activity, and the email field
 * opens a chooser of apps.
 */
package co.cyranex.hypercast.modules.oldSettings.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.cyranex.hypercast.base.BaseViewModel

class ContactViewModel : BaseViewModel() {

    fun onBackButtonClick(activity: Activity) {
        activity.finish()
    }

    fun onEmailFieldClick(activity: Activity) {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses.
        val emailIntent = Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mailhost.example", null
        )
        )
        activity.startActivity(Intent.createChooser(emailIntent, "Choose an email client"))
    }

}
