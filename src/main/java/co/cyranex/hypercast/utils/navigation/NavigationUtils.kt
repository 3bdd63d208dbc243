package co.cyranex.hypercast.utils.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import co.cyranex.hypercast.R

/**
 * Extension function for NavController, navigate without arguments to given resourceId and navOptions
 */
fun NavController.navigate(@IdRes resId: Int, navOptions: NavOptions?) {
    // Passes null arguments, so callers with only NavOptions need no Bundle.
    navigate(resId, null, navOptions)
}

object NavigationUtils {
    /** The new screen slides in from the right; going back slides it out to the right. */
    val slideFromRightNavOptions: NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.slide_in_right)
        .setExitAnim(R.anim.slide_out_left)
        .setPopEnterAnim(R.anim.slide_in_left)
        .setPopExitAnim(R.anim.slide_out_right)
        .build()
}
