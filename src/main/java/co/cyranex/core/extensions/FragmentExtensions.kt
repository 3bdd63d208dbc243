/*
 * Hides or shows the soft keyboard for whichever view has focus in the fragment's activity. Both
 * do nothing when the fragment has no activity or no view is focused, and any exception from the
 * service lookup or the keyboard call is swallowed.
 */
package co.cyranex.core.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    activity?.apply {
        try {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 2)
            }
        } catch (exception: Exception) {
        }
    }
}

fun Fragment.showKeyboard() {
    activity?.apply {
        try {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (currentFocus != null) {
                // SHOW_IMPLICIT makes this an implicit request, so the input method may decline to
                // open the keyboard.
                inputMethodManager.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT)
            }
        } catch (exception: Exception) {
        }
    }
}
