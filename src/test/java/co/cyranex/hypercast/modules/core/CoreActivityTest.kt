/*
 * Starts the app signed in and checks that the core activity's navigation host lands on the main
 * navigation, shows the map tab, and has nothing to navigate up to.
 */
package co.cyranex.hypercast.modules.core

import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.map.ui.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class CoreActivityTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    @Test
    fun signedInStartHostsTheNavigationGraphOnTheMapTab() {
        val core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)

        assertEquals(R.id.mainNavigationFragment, AppDriver.navHost(core).navController.currentDestination?.id)
        // Waits for a visible MapFragment among the main navigation's child fragments.
        AppDriver.waitUntil { main.childFragmentManager.fragments.any { it is MapFragment && it.isVisible } }
        // At the start destination, navigating up is expected to return false.
        assertTrue(!core.onSupportNavigateUp())
    }
}
