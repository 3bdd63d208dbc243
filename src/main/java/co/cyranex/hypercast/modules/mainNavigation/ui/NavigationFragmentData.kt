/*
 * Ties a navigation fragment to its bottom menu item id and the analytics report for selecting
 * that item.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

import androidx.viewbinding.ViewBinding

import co.cyranex.hypercast.services.analytics.AnalyticsReport

class NavigationFragmentData<T: ViewBinding>(
	val fragment: NavigationFragment<T>,
	val menuId: Int,
	val onBottomNavigationItemSelectedAnalyticsReport: AnalyticsReport
)
