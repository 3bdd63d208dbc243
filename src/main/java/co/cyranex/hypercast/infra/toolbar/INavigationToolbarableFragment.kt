/*
 * Lets a fragment hide its toolbar or hand out one of two toolbar kinds.
 */
package co.cyranex.hypercast.infra.toolbar

interface INavigationToolbarableFragment {
    enum class NavigationToolbarType {
        MainNavigation,
        Title,
    }

    fun hideToolbar()
    fun askForAnyToolbar(navigationToolbarType: NavigationToolbarType): INavigationToolbarView
}

/**
 * Casts the result to the caller's reified type, so asking with a mismatched type throws
 * ClassCastException at runtime.
 */
inline fun <reified SpecificToolbar : INavigationToolbarView> INavigationToolbarableFragment.askForToolbar(
    navigationToolbarType: INavigationToolbarableFragment.NavigationToolbarType
): SpecificToolbar = this.askForAnyToolbar(navigationToolbarType) as SpecificToolbar
