/*
 * Hosts the login screen. It takes the ViewModel factory from its injector, forwards clicks and
 * field edits to LoginViewModel, and mirrors the ViewModel's LiveData onto the loading view and
 * the input error messages. onCreate starts the ViewModel with the idling resource, attaches
 * listeners and observers, then raises the shared SessionHelper.isLogging flag, which onDestroy
 * lowers.
 */
package co.cyranex.hypercast.modules.login.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.test.espresso.idling.CountingIdlingResource
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypercast.base.BaseActivity
import co.cyranex.hypercast.modules.login.di.ILoginInjectable
import co.cyranex.hypercast.utils.extensions.onChange
import co.cyranex.hypercast.utils.helpers.SessionHelper
import com.google.android.material.textfield.TextInputLayout
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(),
    ILoginInjectable {

    // Property initializers run in declaration order, so the injector must exist before the
    // delegate on the next line is set up.
    private val injector = createInjector()

    private val viewModelFactory: ILoginViewModelFactory by injector.inject()
    // Lazy, so the ViewModel is first fetched in onCreate after the activity is attached.
    private val viewModel: LoginViewModel by lazy { ViewModelProviders.of(this, viewModelFactory)[LoginViewModel::class.java] }

    // Public so tests can reach this counter, which the ViewModel receives in onCreate.
    val espressoTestIdlingResource: CountingIdlingResource by lazy {
        CountingIdlingResource("Network_Call")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        viewModel.onCreate(espressoTestIdlingResource)

        setEventListeners()
        setupObservers()
        SessionHelper.isLogging = true

    }

    override fun onDestroy() {
        super.onDestroy()
        SessionHelper.isLogging = false
    }

    private fun setEventListeners() {
        buttonLogin.setOnClickListener {
            // Only the email is trimmed; the password is passed exactly as typed.
            val email = inputEmail.text.toString().trim()
            val password = inputPassword.text.toString()
            viewModel.onLoginClicked(this, email, password)
        }
        buttonForgotPassword.setOnClickListener {
            viewModel.onForgotPasswordClicked(this)
        }
        buttonNotCustomer.setOnClickListener {
            viewModel.onNotCustomerClicked(this)
        }
        inputEmail.onChange { viewModel.onEmailFieldChange() }
        inputPassword.onChange { viewModel.onPasswordFieldChange() }
    }

    private fun setupObservers() {
        viewModel.isLoading.observe(this, Observer {
            if (it == true) {
                loginActivity_loadingView.show()
            } else {
                loginActivity_loadingView.hide()
            }
        })

        viewModel.emailError.observe(this, Observer {
            val inputLayoutEmail: TextInputLayout = findViewById(R.id.inputLayoutEmail)
            // A null or empty string clears the error, so either value hides it.
            if (it != null && it.isNotEmpty()) {
                inputLayoutEmail.error = it
            } else inputLayoutEmail.error = null

        })

        viewModel.passwordError.observe(this, Observer {
            val inputLayoutPassword: TextInputLayout = findViewById(R.id.inputLayoutPassword)
            if (it != null && it.isNotEmpty()) {
                inputLayoutPassword.error = it
            } else inputLayoutPassword.error = null

        })
        // Login and network failures both overwrite the password field's error; a false or null
        // value leaves any shown error in place.
        viewModel.isLoginError.observe(this, Observer {
            if (it == true) {
                val inputLayoutPassword: TextInputLayout = findViewById(R.id.inputLayoutPassword)
                inputLayoutPassword.error = getString(R.string.login_error)
            }
        })

        viewModel.isNetworkError.observe(this, Observer {
            if (it == true) {
                val inputLayoutPassword: TextInputLayout = findViewById(R.id.inputLayoutPassword)
                inputLayoutPassword.error = getString(R.string.network_error)
            }
        })
    }


}
