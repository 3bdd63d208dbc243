/*
 * Marks a bottom navigation item as checked, or reads whether it is checked, looking it up by menu
 * id; an id with no matching item is ignored by checkItem and reads as false.
 */
package co.cyranex.hypercast.utils.extensions

import androidx.annotation.IdRes

import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.checkItem(@IdRes menuItemId: Int) {
    menu.findItem(menuItemId)?.isChecked = true
}

fun BottomNavigationView.isItemChecked(@IdRes menuItemId: Int) = menu.findItem(menuItemId)?.isChecked ?: false
