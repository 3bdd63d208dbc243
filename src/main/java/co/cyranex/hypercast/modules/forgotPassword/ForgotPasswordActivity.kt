/*
 * Shows the forgot-password screen and forwards its OK button tap to the view model, which closes
 * the screen.
 */
package co.cyranex.hypercast.modules.forgotPassword

import android.os.Bundle
import android.widget.Button

import androidx.lifecycle.ViewModelProviders

import co.cyranex.hypercast.R
import co.cyranex.hypercast.base.BaseActivity

class ForgotPasswordActivity : BaseActivity() {

    /**
     * Lazy, so the ViewModel is first fetched on the first tap, after onCreate has run.
     */
    private val viewModel: ForgotPasswordViewModel by lazy {
        ViewModelProviders.of(this).get(ForgotPasswordViewModel::class.java)
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupClickListeners, because findViewById can only find okButton once
        // the layout is inflated.
        setContentView(R.layout.activity_forgot_password)
        setupClickListeners()
    }

    //endregion

    //region Setup

    private fun setupClickListeners() {
        findViewById<Button>(R.id.okButton).setOnClickListener {
            viewModel.onOkButtonClicked(this)
        }
    }

    //endregion
}
