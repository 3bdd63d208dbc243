/*
 * Lets the user request a demo by email through a chooser of the installed mail apps.
 */
package co.cyranex.hypercast.modules.notCustomer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import co.cyranex.hypercast.base.BaseViewModel

class NotCustomerViewModel : BaseViewModel() {
    fun onGetDemoClicked(activity: Activity) {
        // SENDTO with a mailto URI matches only apps that handle email.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "sales@vendor.example", null)
        )
        activity.startActivity(Intent.createChooser(emailIntent, "Choose an email client"))
    }
}
