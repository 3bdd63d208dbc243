/*
 * Persists the location-consent flag in the default shared preferences. initPreferences must run
 * first. Until then the flag reads false and writes are dropped, and at init the flag is
 * overwritten with the current fine-location grant. The hasNotificationPermission function asks
 * the system on each call, separately from the property of the same name.
 */
package co.cyranex.hypercast.utils.helpers

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object PreferencesHelper {

    private var prefs: SharedPreferences? = null

    private const val KEY_LOCATION_ACCEPTED = "PREFS_LOCATION_ACCEPTED"

    fun initPreferences(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        hasAcceptedLocation = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    var hasAcceptedLocation: Boolean = false
        get() = prefs?.getBoolean(KEY_LOCATION_ACCEPTED, false) ?: false
        set(value) {
            field = value
            prefs?.edit()?.putBoolean(KEY_LOCATION_ACCEPTED, value)?.apply()
        }

    var hasNotificationPermission = true
    fun hasNotificationPermission(context: Context): Boolean {
        return NotificationManagerCompat.from(
            context
        ).areNotificationsEnabled()
    }
}
