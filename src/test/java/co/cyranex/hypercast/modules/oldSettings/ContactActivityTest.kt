/*
 * Checks that choosing the contact item in the main drawer of a signed-in app starts
 * ContactActivity, which shows the support address, turns a tap on it into a chooser that wraps a
 * mailto intent, and finishes on its back button. The @After hook ends the AppDriver session, so
 * no session carries over into the next test.
 */
package co.cyranex.hypercast.modules.oldSettings

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.oldSettings.contact.ContactActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactActivityTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    @Test
    fun drawerContactShowsTheAddressAndOpensAnEmailChooser() {
        val core = AppDriver.launchSignedIn()
        val menu = AppDriver.mainNavigation(core).requireView().findViewById<NavigationView>(R.id.mainNavigationFragment_mainMenu)
        // performIdentifierAction runs the item's handler directly, as a tap on the drawer entry
        // would, without opening the drawer first.
        menu.menu.performIdentifierAction(R.id.nav_item_contact, 0)

        val contact = AppDriver.awaitStarted(ContactActivity::class.java)
        val email = contact.findViewById<TextView>(R.id.emailField)
        assertEquals("support@mailhost.example", email.text.toString())
        email.performClick()
        // nextStartedActivity takes an intent from Robolectric's record of the starts this
        // activity made, so the click on the address must have started the chooser.
        val chooser = shadowOf(contact).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real intent in EXTRA_INTENT, and that intent's data is the
        // mailto URI built from the shown address with no fragment.
        assertEquals(Uri.fromParts("mailto", "support@mailhost.example", null),
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)

        contact.findViewById<android.view.View>(R.id.backButton).performClick()
        // isFinishing is already true once finish has been called, before the activity is
        // destroyed.
        assertTrue(contact.isFinishing)
    }
}
