/*
 * Drives the signed-in app through AppDriver and checks which toolbar each main tab gets. On the
 * main tab, the toolbar title shows the selected location, and a tap on it moves navigation to
 * search. On the alerts tab, a title toolbar appears with its back button hidden. Each check waits
 * on view state with AppDriver.waitUntil before asserting, and endSession runs after every test so
 * the next one starts a fresh session.
 */
package co.cyranex.hypercast.modules.toolbars

import android.view.View
import android.widget.TextView
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class ToolbarsTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    @Test
    fun mainToolbarShowsTheSelectedLocationAndOpensSearch() {
        val core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)
        val root = main.requireView()

        // The null-safe calls keep the wait polling while the view or its text is not there yet;
        // it ends once the title has any text at all.
        AppDriver.waitUntil { root.findViewById<TextView>(R.id.mainNavigationToolbar_title)?.text?.isNotEmpty() == true }
        assertEquals("Example HQ", root.findViewById<TextView>(R.id.mainNavigationToolbar_title).text.toString())
        // The tap must move the nav host's controller to the search destination, read from its
        // current destination below.
        root.findViewById<View>(R.id.mainNavigationToolbar_title).performClick()
        AppDriver.waitUntil { AppDriver.navHost(core).navController.currentDestination?.id == R.id.searchFragment }
    }

    @Test
    fun alertsTabGetsTheTitleToolbar() {
        val core = AppDriver.launchSignedIn()
        val root = AppDriver.mainNavigation(core).requireView()
        // Setting selectedItemId selects the tab the way a tap on it would, which brings up the
        // title toolbar instead of the main one.
        root.findViewById<BottomNavigationView>(R.id.mainNavigationFragment_bottomNavigation).selectedItemId =
            R.id.bottomNavigationMenu_alerts

        AppDriver.waitUntil { root.findViewById<TextView>(R.id.titleToolbar_title)?.visibility == View.VISIBLE }
        assertEquals(core.getString(R.string.alert_screen_title), root.findViewById<TextView>(R.id.titleToolbar_title).text.toString())
        // INVISIBLE rather than GONE: the back button keeps its place in the layout but is not
        // shown on this top-level tab.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.titleToolbar_backButton).visibility)
    }
}
