/*
 * Checks the main navigation fragment after a signed-in launch. Each bottom tab shows exactly one
 * visible child fragment. The toolbar's settings button opens the drawer, whose header shows the
 * signed-in user. Back closes the drawer without finishing the activity or leaving the main
 * destination, and the drawer's settings item navigates to the settings fragment. Every step
 * waits, because fragment transactions and drawer motion complete on later looper turns.
 */
package co.cyranex.hypercast.modules.mainNavigation

import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.dailyForecastFragment.ui.DailyForecastFragment
import co.cyranex.hypercast.modules.map.ui.MapFragment
import co.cyranex.hypercast.modules.notifications.ui.notificationList.NotificationListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class MainNavigationFragmentTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    @Test
    fun bottomTabsSwitchTheirFragments() {
        val core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)
        val tabs = main.requireView().findViewById<BottomNavigationView>(R.id.mainNavigationFragment_bottomNavigation)
        // Lists the classes of the visible children. Comparing this with a one-item list proves
        // that no other tab fragment is still shown.
        fun shown() = main.childFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass }

        // Map is the starting tab, so this first wait holds before any tab is selected.
        AppDriver.waitUntil { shown() == listOf(MapFragment::class.java) }
        tabs.selectedItemId = R.id.bottomNavigationMenu_forecast
        AppDriver.waitUntil { shown() == listOf(DailyForecastFragment::class.java) }
        tabs.selectedItemId = R.id.bottomNavigationMenu_alerts
        AppDriver.waitUntil { shown() == listOf(NotificationListFragment::class.java) }
        tabs.selectedItemId = R.id.bottomNavigationMenu_map
        AppDriver.waitUntil { shown() == listOf(MapFragment::class.java) }
    }

    @Test
    fun toolbarOpensTheDrawerWithTheUserAndBackClosesIt() {
        val core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)
        val root = main.requireView()
        val drawer = root.findViewById<DrawerLayout>(R.id.mainNavigationFragment_drawerLayout)
        val menu = root.findViewById<NavigationView>(R.id.mainNavigationFragment_mainMenu)

        // The toolbar's button may appear later than the root view, so it is waited for before the
        // click.
        AppDriver.waitUntil { root.findViewById<View>(R.id.mainNavigationToolbar_settingsButton) != null }
        root.findViewById<View>(R.id.mainNavigationToolbar_settingsButton).performClick()
        // Each poll draws a frame so the drawer's motion can progress between checks.
        AppDriver.waitUntil { AppDriver.drawFrame(core); drawer.isDrawerOpen(menu) }
        val header = menu.getHeaderView(0)
        assertEquals("Dana Levi", header.findViewById<TextView>(R.id.mainMenuHeader_profileName).text.toString())
        assertEquals(AppDriver.EMAIL, header.findViewById<TextView>(R.id.mainMenuHeader_profileEmail).text.toString())

        core.onBackPressedDispatcher.onBackPressed()
        AppDriver.waitUntil { AppDriver.drawFrame(core); !drawer.isDrawerOpen(menu) }
        // Back must be taken by the open drawer: the activity does not finish and the destination
        // stays the main fragment.
        assertFalse(core.isFinishing)
        assertEquals(R.id.mainNavigationFragment, AppDriver.navHost(core).navController.currentDestination?.id)

        // performIdentifierAction runs the menu item as a tap on it would.
        menu.menu.performIdentifierAction(R.id.nav_item_settings, 0)
        AppDriver.waitUntil { AppDriver.navHost(core).navController.currentDestination?.id == R.id.settingsFragment }
        // The contact and logout items must also be present in the drawer's menu.
        assertTrue(menu.menu.findItem(R.id.nav_item_contact) != null && menu.menu.findItem(R.id.nav_item_logout) != null)
    }
}
