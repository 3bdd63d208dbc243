/*
 * Shows the contact screen. On each creation it reports an analytics event, fills the email field
 * from remote config and routes the email field and back button clicks to ContactViewModel, which
 * performs the resulting actions.
 */
package co.cyranex.hypercast.modules.oldSettings.contact

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import co.cyranex.hypercast.R
import co.cyranex.hypercast.base.BaseActivity
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

private const val CONTACT_EMAIL_KEY = "contact_email"

class ContactActivity : BaseActivity() {
    /**
     * The first access happens on the first click. ViewModelProviders scopes the instance to this
     * activity, so the same view model survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(ContactViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)

        reportMixPanelContactUsClicked()
        setEmailField()
        setBackButton()
    }

    private fun setEmailField() {
        // The text is read once per onCreate from the values remote config holds at that moment.
        findViewById<TextView>(R.id.emailField).text = FirebaseRemoteConfig.getInstance().getString(CONTACT_EMAIL_KEY)
        findViewById<TextView>(R.id.emailField).setOnClickListener { viewModel.onEmailFieldClick(this) }
    }

    private fun reportMixPanelContactUsClicked() {
        MixpanelReporter.contactUsClicked.report()
    }

    private fun setBackButton() {
        findViewById<ImageView>(R.id.backButton).setOnClickListener { viewModel.onBackButtonClick(this) }
    }
}
