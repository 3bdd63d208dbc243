/*
 * Checks both routes to logout: the drawer's logout item and a call the server refuses. Each test
 * signs in through AppDriver, triggers the logout, waits for the app to restart RootActivity, and
 * checks that the session and the stored token are cleared. The drawer test also uses the server's
 * request log to check that the push device was deleted.
 */
package co.cyranex.hypercast.modules.core

import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.modules.root.ui.RootActivity
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * Counts the device DELETE requests in the server's request log, so the count can be compared
     * before and after.
     */
    private fun deviceDeletions() = AppDriver.serverLog().count { it.startsWith("DELETE api.forecast-backend.example/v4/users/me/devices/") }

    @Test
    fun drawerLogoutDeletesThePushDeviceClearsTheSessionAndShowsLogin() {
        val core = AppDriver.launchSignedIn()
        // Waits until the session holds a token, so the logout has a session to end.
        AppDriver.waitUntil { SessionHelper.sessionToken != null }
        val deletionsBefore = deviceDeletions()
        AppDriver.mainNavigation(core).requireView().findViewById<NavigationView>(R.id.mainNavigationFragment_mainMenu)
            .menu.performIdentifierAction(R.id.nav_item_logout, 0)

        val root = AppDriver.awaitIntent(RootActivity::class.java)
        assertTrue(deviceDeletions() > deletionsBefore)
        assertNull(SessionHelper.userSession)
        // After logout, the stored token is expected to be an empty string.
        assertEquals("", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))
        // Starting the restarted RootActivity without a token is expected to lead on to
        // LoginActivity.
        Robolectric.buildActivity(RootActivity::class.java, root).setup()
        AppDriver.awaitIntent(LoginActivity::class.java)
    }

    @Test
    fun anUnauthorizedCallLogsOut() {
        AppDriver.launchSignedIn()
        // Replaces the stored token, so the next user-data load is sent with one the server
        // refuses.
        HYPSecuredData.setStringBlocking("revoked", SecuredDataKey.Token)
        CyraNexApplication.appInjector.inject<IUserDataUseCase>().value.loadUserData()

        AppDriver.awaitIntent(RootActivity::class.java)
        assertNull(SessionHelper.userSession)
        assertEquals("", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))
        // Waits until the restarts from other refused calls have stopped, so none run on after the
        // test.
        AppDriver.awaitLogoutsEnded()
    }
}
