package co.cyranex.hypercast.utils.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * Extension function for NavController, navigate without arguments to given resourceId and navOptions
 */
fun NavController.navigate(@IdRes resId: Int, navOptions: NavOptions?) {
    // Passes null arguments, so callers with only NavOptions need no Bundle.
    navigate(resId, null, navOptions)
}
