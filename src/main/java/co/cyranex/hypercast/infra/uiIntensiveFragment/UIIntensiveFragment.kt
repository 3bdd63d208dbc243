/*
 * Keeps a fragment's view after the view is destroyed, so it is inflated only once and then
 * re-attached. onCreateView builds the view through createViewBinding on the first call and stores
 * the binding and its root. Later calls detach that root from any old parent and return it.
 * onViewCreated runs onViewRecreated once for first-time setup and then onViewRestored. Later view
 * creations run only onViewRestored.
 */
package co.cyranex.hypercast.infra.uiIntensiveFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import co.cyranex.hypercast.infra.CyraNexFragment

abstract class UIIntensiveFragment<out T : ViewBinding> : CyraNexFragment() {
    private var wasRootViewCreated = false
    private var rootView: View? = null
    /**
     * Set on the first onCreateView, so reading it before then throws.
     */
    protected lateinit var uiIntensiveViewBinding: @UnsafeVariance T

    open override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reuse the already created root view, detaching it from its previous parent
        rootView?.let { (it.parent as? ViewGroup)?.removeView(rootView); return it }
        return createViewBinding(inflater, container, savedInstanceState).also { uiIntensiveViewBinding = it; rootView = it.root }.root
    }

    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (!wasRootViewCreated) {
            wasRootViewCreated = true;
            onViewRecreated(view, savedInstanceState)
            onViewRestored(view, savedInstanceState)
        } else onViewRestored(view, savedInstanceState)
    }

    abstract fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): T

    abstract fun onViewRecreated(view: View, savedInstanceState: Bundle?)
    abstract fun onViewRestored(view: View, savedInstanceState: Bundle?)
}
