/*
 * Starts an activity with flags that clear the current task, so the new activity is left alone on
 * a fresh task, and reads the version code string from resources.
 */
package co.cyranex.hypercast.utils.extensions

import android.content.Context
import android.content.Intent

import co.cyranex.hypercast.R

/**
 * Adds the flags to the caller's own intent, so the intent keeps them after this returns.
 */
fun Context.startActivityAsSingleTop(intent: Intent) {
    intent.apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // NEW_TASK plus CLEAR_TASK finishes every activity already in the task before the target
        // starts.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    startActivity(intent)
}

fun Context.startActivityAsSingleTop(activity: Class<*>) {
    Intent(this, activity)
        .apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }.also {
            startActivity(it)
        }
}

val Context.versionCode: String
    get() = getString(R.string.version_code_value)
