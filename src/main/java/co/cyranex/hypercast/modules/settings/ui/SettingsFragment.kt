/*
 * Shows the app settings preference list from the app_settings XML and sends a tap on the
 * notifications entry to the notifications settings screen. The companion's open uses another
 * fragment's NavController to reach this screen with a slide-from-right transition.
 */
package co.cyranex.hypercast.modules.settings.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.navigation.NavigationUtils
import co.cyranex.hypercast.utils.navigation.navigate

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.app_settings, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here because the preferences from onCreatePreferences already exist; returning true
        // marks the click as handled.
        findPreference<Preference>(NOTIFICATIONS_KEY)?.setOnPreferenceClickListener {
            NotificationsSettingsFragment.open(this)
            true
        }
    }

    companion object {
        fun open(hostFragment: Fragment) {
            val navController = NavHostFragment.findNavController(hostFragment)
            navController.navigate(
                R.id.settingsFragment,
                NavigationUtils.slideFromRightNavOptions
            )
        }
    }
}

private const val NOTIFICATIONS_KEY = "preference_notifications"
