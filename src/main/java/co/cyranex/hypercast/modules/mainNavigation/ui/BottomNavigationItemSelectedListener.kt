/*
 * Turns a bottom-navigation tap into a tab switch. The item id is looked up in the shared
 * NavigationFragmentsManager, the selection is reported to Mixpanel, and the matching fragment is
 * shown. showNavigationFragment is public so the container can also switch tabs without a tap, and
 * that path skips the analytics report.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

import android.view.MenuItem
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import com.google.android.material.bottomnavigation.BottomNavigationView

internal class BottomNavigationItemSelectedListener(
    private val navigationFragmentsManager: NavigationFragmentsManager
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {

        val navigationFragmentData = navigationFragmentsManager.getNavigationFragmentData(menuItem.itemId)
        // Returning false for an id the manager has no data for tells the bottom navigation not to
        // mark that item as selected.
        if (navigationFragmentData != null) {
            reportSelectedItem(navigationFragmentData)
            showNavigationFragment(navigationFragmentData)
            return true
        }
        else {
            return false
        }
    }

    fun showNavigationFragment(navigationFragmentData: NavigationFragmentData<*>) {

        // This is read before show is called, because show may change which fragment the manager
        // holds as current.
        val previouslyShownFragment = navigationFragmentsManager.currentlyShownFragment
        val wasFragmentJustAdded = navigationFragmentsManager.show(navigationFragmentData)
        deselectAndSelectFragments(previouslyShownFragment, navigationFragmentData, wasFragmentJustAdded)
    }
    private fun deselectAndSelectFragments(
        previouslyShownFragment: NavigationFragment<*>?,
        navigationFragmentData: NavigationFragmentData<*>,
        wasFragmentJustAdded: Boolean
    ) {
        // On the first show nothing was displayed yet, so the previous fragment is null and no
        // deselect happens.
        previouslyShownFragment?.deselect()
        navigationFragmentData.fragment.select(wasFragmentJustAdded)
    }

    private fun reportSelectedItem(navigationFragmentData: NavigationFragmentData<*>) {
        MixpanelReporter.report(navigationFragmentData.onBottomNavigationItemSelectedAnalyticsReport, emptyMap())
    }
}
