/*
 * Shows push, email and SMS notification switches from a preference XML and keeps them in step
 * with a view model. On create, the view model loads the user data. Once the view exists, the
 * switches are looked up by key and the view model's off-flags are observed to set them. On
 * destroy, their checked states are handed back for saving, and the companion lets a host fragment
 * open this screen.
 */
package co.cyranex.hypercast.modules.settings.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.settings.di.INotificationsSettingsInjectable
import co.cyranex.hypercast.utils.navigation.NavigationUtils
import co.cyranex.hypercast.utils.navigation.navigate
import org.rewedigital.katana.androidx.viewmodel.viewModel

/**
 * These keys must match the preference XML, because a key that is not found leaves its switch null
 * and the save in onDestroy is skipped.
 */
private const val PREFERENCE_PUSH_NOTIFICATION_KEY = "preference_push_notifications"
private const val PREFERENCE_EMAIL_KEY = "preference_email"
private const val PREFERENCE_SMS_KEY = "preference_sms"

class NotificationsSettingsFragment : PreferenceFragmentCompat(),
        INotificationsSettingsInjectable {

    /**
     * Resolved through the Katana view model delegate, using the module from
     * INotificationsSettingsInjectable.
     */
    private val viewModel: NotificationsSettingsViewModel by viewModel()
    private var pushNotificationsSwitch: SwitchPreference? = null
    private var emailSwitch: SwitchPreference? = null
    private var smsSwitch: SwitchPreference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading starts before the view exists, and the LiveData observers attached later receive
        // the latest loaded values.
        viewModel.loadUserData()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
            setPreferencesFromResource(R.xml.notifications_settings, rootKey)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Switches are looked up before observing, so the first delivered values do not find null
        // fields and get lost.
        setupSwitches()
        observeSwitches()
    }

    // The settings are saved when the screen is destroyed, only if all switches were found.
    override fun onDestroy() {
        super.onDestroy()
        val push = pushNotificationsSwitch ?: return
        val email = emailSwitch ?: return
        val sms = smsSwitch ?: return

        viewModel.saveNotificationsSettings(
                push.isChecked,
                email.isChecked,
                sms.isChecked)
    }

    private fun setupSwitches() {
        pushNotificationsSwitch = findPreference(PREFERENCE_PUSH_NOTIFICATION_KEY)
        emailSwitch = findPreference(PREFERENCE_EMAIL_KEY)
        smsSwitch = findPreference(PREFERENCE_SMS_KEY)
    }

    // The view model reports whether each channel is off, so the switches show the inverse.
    private fun observeSwitches() {
        viewModel.pushNotificationsSwitchIsOff.observe(viewLifecycleOwner, Observer {
            // A null value is ignored and leaves the switch unchanged.
            it ?: return@Observer
            pushNotificationsSwitch?.isChecked = !it
        })

        viewModel.emailSwitchIsOff.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            emailSwitch?.isChecked = !it
        })

        viewModel.smsSwitchIsOff.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            smsSwitch?.isChecked = !it
        })
    }

    companion object {
        /**
         * Uses the host fragment's navigation controller to reach this destination, sliding in
         * from the right.
         */
        fun open(hostFragment: Fragment) {
            NavHostFragment.findNavController(hostFragment).navigate(
                R.id.notificationsSettingsFragment,
                NavigationUtils.slideFromRightNavOptions
            )
        }
    }
}
