package co.cyranex.hypercast.modules.mainNavigation.ui

/**
 * Handled by the fragment that holds the navigation container, before the default back behavior.
 */
interface IBackPressableNavigationFragment {
    /** Return true if handled, false otherwise */
    fun handleContainerBackPress(): Boolean
}
