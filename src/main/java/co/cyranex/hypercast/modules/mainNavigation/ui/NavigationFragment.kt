/*
 * Base class for tabs that a navigation manager shows and hides. select and deselect defer their
 * callbacks until the fragment is started. On selection, the parent fragment is passed to
 * setNavigationToolbar when it implements INavigationToolbarableFragment.
 */
package co.cyranex.hypercast.modules.mainNavigation.ui

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.viewbinding.ViewBinding

import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.infra.uiIntensiveFragment.UIIntensiveFragment

/**
 * This Fragment will be attached to a ViewGroup
 */
abstract class NavigationFragment<T: ViewBinding> : UIIntensiveFragment<T>() {

	/**
	 * whenStarted holds the callback until the lifecycle reaches STARTED, so a fragment that was
	 * just added is not notified before it is running.
	 */
	fun select(wasFragmentJustAdded: Boolean) {
		lifecycleScope.launchAndForget {
			whenStarted { onNavigationFragmentSelected(wasFragmentJustAdded) }
		}
	}

	fun deselect() {
		lifecycleScope.launchAndForget {
			whenStarted { onNavigationFragmentDeselected() }
		}
	}

	open fun onNavigationFragmentSelected(wasFragmentJustAdded: Boolean) {
		setNavigationToolbarWhenPossible()
	}

	open fun onNavigationFragmentDeselected() {}

	@CallSuper
	internal open fun setNavigationToolbar(navigationToolbarableFragment: INavigationToolbarableFragment) {
		// Implement in a child class if neeeded
	}

	/**
	 * Does nothing when there is no parent or the parent lacks the toolbar interface.
	 */
	private fun setNavigationToolbarWhenPossible() {
		(parentFragment as? INavigationToolbarableFragment)
			?.let { setNavigationToolbar(it) }
	}
}
