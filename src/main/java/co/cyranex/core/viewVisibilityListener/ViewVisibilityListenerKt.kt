/*
 * Registers a visibility callback on a View by attaching a ViewVisibilityListener as a global
 * layout listener on its view tree observer, and detaches one again.
 */
@file:JvmName("ViewVisibilityListenerKt")

package co.cyranex.core.viewVisibilityListener

import android.view.View

fun View.addOnVisibilityChangeListener(onVisibilityChanged: (visibility: Int) -> Unit) {
    // The listener gets this view and forwards each value it reports to the lambda.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewVisibilityListener(this) {
        override fun onVisibilityChanged(visibility: Int) {
            onVisibilityChanged.invoke(visibility)
        }
    })
}

fun View.remvoeOnVisibilityChangeListener(listener: ViewVisibilityListener) {
    viewTreeObserver.removeOnGlobalLayoutListener(listener)
}
