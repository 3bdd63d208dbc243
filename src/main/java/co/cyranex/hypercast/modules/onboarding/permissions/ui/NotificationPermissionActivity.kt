/*
 * Runs the onboarding step that asks for notification permission. The injector provides the
 * factory, which builds the view model. Clicks go to the view model, and the view model's
 * shouldShowPermissionModal LiveData drives the confirmation dialog. The result from the settings
 * screen is passed back to the view model, which ends the step.
 */
package co.cyranex.hypercast.modules.onboarding.permissions.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import co.cyranex.hypercast.R
import co.cyranex.hypercast.base.BaseActivity
import co.cyranex.hypercast.modules.onboarding.permissions.di.INotificationPermissionInjectable
import co.cyranex.hypercast.utils.constants.GlobalConstants.Intents.NOTIFICATION_CHANGE_REQUEST_CODE
import co.cyranex.hypercast.utils.dialogs.ConfirmationDialog
import org.rewedigital.katana.Component

class NotificationPermissionActivity : BaseActivity(), INotificationPermissionInjectable {

    /**
     * This property initializer runs at construction, before onCreate, so the injector exists
     * before anything reads viewModelFactory.
     */
    private val injector: Component = createInjector()

    private val viewModelFactory: INotificationPermissionViewModelFactory by injector.inject()

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(NotificationPermissionViewModel::class.java)
    }

    /**
     * True while the first value replayed to a recreated activity has not yet been consumed.
     */
    private var skipReplayedModal = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_permission)
        // LiveData replays its last value to a new observer. Suppose the user tapped Enable and
        // then rotated the device: the value is still true, so without this flag the recreated
        // activity would open the dialog again. This line also creates or retrieves the view
        // model.
        skipReplayedModal = savedInstanceState != null && viewModel.shouldShowPermissionModal.value == true

        setEventListeners()
        setupObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The request code used when opening the notification settings screen
        when (requestCode) {
            // The result code is ignored. Any return from this request moves the flow on.
            NOTIFICATION_CHANGE_REQUEST_CODE -> {
                viewModel.onBackFromPermissionScreen(this)
            }
        }
    }

    private fun setEventListeners() {
        findViewById<TextView>(R.id.buttonNotNow).setOnClickListener { viewModel.onNotNowClicked(this) }
        findViewById<Button>(R.id.buttonEnable).setOnClickListener { viewModel.onEnableClicked() }
    }

    private fun setupObservers() {
        viewModel.shouldShowPermissionModal.observe(this, Observer {
            // Only the first, replayed delivery is dropped. Later values, such as another Enable
            // tap, still show the dialog.
            if (skipReplayedModal) {
                skipReplayedModal = false
                return@Observer
            }
            if (it == true) {
                val title = getString(R.string.permission_notifications_modal_title)
                val description = getString(R.string.permission_notifications_modal_description)
                ConfirmationDialog(this, title, description) {
                    viewModel.onPermissionModalConfirmClicked(this)
                }.create()
            }
        })

    }
}
