/*
 * Signs in a second user and opens Settings, then its notifications entry, from the drawer. It
 * checks that the push, email and SMS switches show the inverse of the muted flags the server
 * holds for that user. It then flips the SMS switch, pops back, and polls the server until the SMS
 * flag has changed while the email flag stays the same.
 */
package co.cyranex.hypercast.modules.settings

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.api.internalBackendApi.users.settings.UserSettingsApiFactory
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.settings.ui.NotificationsSettingsFragment
import co.cyranex.hypercast.modules.settings.ui.SettingsFragment
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class NotificationsSettingsFragmentTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * Reads user u-3's settings fresh from the server, blocking, on every call; the !! fails the
     * test if no muted flags come back.
     */
    private fun serverMuted() = runBlocking { UserSettingsApiFactory.get.getSettings("u-3") }.notificationsMuted!!

    @Test
    fun switchesShowTheUserSettingsAndAreSavedWhenTheScreenCloses() {
        val core = AppDriver.launchSignedIn("maya@harbor.example", "Seabreeze!9")
        val host = AppDriver.navHost(core)
        AppDriver.mainNavigation(core).requireView().findViewById<NavigationView>(R.id.mainNavigationFragment_mainMenu)
            .menu.performIdentifierAction(R.id.nav_item_settings, 0)
        AppDriver.waitUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        (host.childFragmentManager.primaryNavigationFragment as SettingsFragment)
            .findPreference<Preference>("preference_notifications")!!.performClick()
        AppDriver.waitUntil { host.childFragmentManager.primaryNavigationFragment is NotificationsSettingsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as NotificationsSettingsFragment
        val push = screen.findPreference<SwitchPreference>("preference_push_notifications")!!
        val email = screen.findPreference<SwitchPreference>("preference_email")!!
        val sms = screen.findPreference<SwitchPreference>("preference_sms")!!

        val before = serverMuted()
        // This is a wait because the switches fill in once the settings have loaded; a checked
        // switch means not muted.
        AppDriver.waitUntil { sms.isChecked == !before.sms!! && email.isChecked == !before.email!! }
        assertEquals(!before.pushNotification!!, push.isChecked)

        sms.isChecked = !sms.isChecked
        // Popping the back stack closes the screen, which is when the switches are saved.
        host.navController.popBackStack()
        AppDriver.waitUntil { serverMuted().sms == !before.sms!! }
        // Email is saved unchanged, so only the flipped switch differs on the server.
        assertEquals(before.email, serverMuted().email)
    }
}
