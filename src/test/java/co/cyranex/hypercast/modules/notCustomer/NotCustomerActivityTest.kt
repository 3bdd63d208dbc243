/*
 * Follows the login screen's not-customer button to NotCustomerActivity and checks that its demo
 * button starts a chooser wrapping a SENDTO intent with a mailto address. Robolectric records
 * started activities instead of running them, so nextStartedActivity hands back the chooser intent
 * for inspection.
 */
package co.cyranex.hypercast.modules.notCustomer

import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotCustomerActivityTest {

    @Test
    fun demoRequestOpensAnEmailChooserToSales() {
        AppDriver.launch()
        val login = AppDriver.awaitStarted(LoginActivity::class.java)
        login.findViewById<View>(R.id.buttonNotCustomer).performClick()

        val notCustomer = AppDriver.awaitStarted(NotCustomerActivity::class.java)
        notCustomer.findViewById<View>(R.id.getDemoButton).performClick()

        val chooser = shadowOf(notCustomer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The email intent travels as the chooser's EXTRA_INTENT, and the !! fails the test if it
        // is absent.
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(Uri.fromParts("mailto", "sales@vendor.example", null), email.data)
    }
}
