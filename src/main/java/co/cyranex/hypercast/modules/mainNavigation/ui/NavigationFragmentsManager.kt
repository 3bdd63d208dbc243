/*
 * Switches among the navigation fragments inside a container fragment's child fragment manager.
 * onViewCreated must run before show first adds a fragment, because show reads the container's id.
 * Callers look up a tab by menu id, and show then adds it on first use or shows it again. show
 * also hides the previous tab in the same transaction and records the new current one.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding

import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.dailyForecastFragment.ui.DailyForecastFragment
import co.cyranex.hypercast.modules.map.ui.MapFragment
import co.cyranex.hypercast.modules.notifications.ui.notificationList.NotificationListFragment
import co.cyranex.hypercast.services.analytics.MixpanelReporter

import com.google.android.material.bottomnavigation.BottomNavigationView

internal class NavigationFragmentsManager(private val containerFragment: Fragment) {

	private lateinit var navigationFragmentsContainer: FrameLayout
	private lateinit var navigationBottomNavigation: BottomNavigationView

	/**
	 * Each fragment is created once along with the manager and then reused, so each tab keeps its
	 * state between switches. Menu ids should be unique, because lookup takes the first match.
	 */
	private val navigationFragments: List<NavigationFragmentData<out ViewBinding>> = mutableListOf(
		NavigationFragmentData(
			MapFragment(),
			R.id.bottomNavigationMenu_map,
			MixpanelReporter.tabbarMapClicked),
		NavigationFragmentData(
			DailyForecastFragment(),
			R.id.bottomNavigationMenu_forecast,
			MixpanelReporter.tabbarForecastClicked),
		NavigationFragmentData(
			NotificationListFragment(),
			ALERTS_MENU_ID,
			MixpanelReporter.tabbarAlertsClicked))

	private val addedFragments: MutableList<Fragment> = mutableListOf()

	var currentlyShownFragment: NavigationFragment<*>? = null
		private set

	fun onViewCreated(navigationFragmentsContainer: FrameLayout,
	                  navigationBottomNavigation: BottomNavigationView) {
		this.navigationFragmentsContainer = navigationFragmentsContainer
		this.navigationBottomNavigation = navigationBottomNavigation
	}

	fun getNavigationFragmentData(menuId: Int) =
		navigationFragments.firstOrNull { it.menuId == menuId }

	fun show(navigationFragmentData: NavigationFragmentData<*>): Boolean {

		val fragmentTransaction = containerFragment.childFragmentManager.beginTransaction()

		val fragment = navigationFragmentData.fragment

		// For example, the first show of the map tab adds it and returns true, and a later show of
		// that tab only shows it and returns false.
		val wasFragmentJustAdded = if (addedFragments.contains(fragment)) {
			fragmentTransaction.show(fragment)
			false
		} else {
			fragmentTransaction.add(navigationFragmentsContainer.id, fragment)
			// Add fragment to list of added fragments. We'll use this to check if the fragment has been already added
			addedFragments.add(fragment)
			true
		}

		// If there's a currentlyShownFragment, hide it
		hideCurrentlyShownFragmentIfNeeded(fragment, fragmentTransaction)

		// Allowing state loss lets a switch commit even after the host's state was saved, at the
		// cost that this change may not be restored.
		fragmentTransaction.commitAllowingStateLoss()

		// Update currently shown fragment
		currentlyShownFragment = fragment

		return wasFragmentJustAdded
	}

	private fun hideCurrentlyShownFragmentIfNeeded(
		fragmentToShow: Fragment,
		fragmentTransaction: FragmentTransaction) {

		// Skipping the hide when the same fragment is reselected keeps it from being both hidden
		// and shown in one transaction.
		if (currentlyShownFragment != null &&
			currentlyShownFragment != fragmentToShow) {
			fragmentTransaction.hide(currentlyShownFragment!!)
		}
	}
}

private const val ALERTS_MENU_ID = R.id.bottomNavigationMenu_alerts
