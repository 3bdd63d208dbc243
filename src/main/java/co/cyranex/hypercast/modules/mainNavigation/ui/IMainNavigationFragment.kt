/*
 * Lets callers switch the main navigation back to its default tab.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

interface IMainNavigationFragment {
    fun showDefaultNavigationFragment()
}
