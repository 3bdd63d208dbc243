package co.cyranex.core.viewVisibilityListener

import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls [onVisibilityChanged] after a layout in which the view's visibility differs from the last
 * one seen.
 */
abstract class ViewVisibilityListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private var lastVisibility = view.visibility

    abstract fun onVisibilityChanged(visibility: Int)

    override fun onGlobalLayout() {
        val visibility = view.visibility
        if (visibility != lastVisibility) {
            lastVisibility = visibility
            onVisibilityChanged(visibility)
        }
    }
}
