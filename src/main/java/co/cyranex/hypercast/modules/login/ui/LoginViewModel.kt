/*
 * Drives the sign-in screen: onLoginClicked checks connectivity, then sorts the email and password
 * into one of six EmailValidationStates, posts field messages through emailError and
 * passwordError, and stops unless both inputs pass. If both pass, it signs in through
 * LoginRepository and stores the returned token in SessionHelper. loadUserData then waits for one
 * user-data result, stores the session, reports analytics, requests weather data and opens either
 * the notification-permission screen or the core screen. isLoading and isLoginError carry progress
 * and failure to the view. An optional CountingIdlingResource, set through onCreate, is raised
 * before each async step and lowered once on each of its outcomes, so tests can wait for it.
 */
package co.cyranex.hypercast.modules.login.ui

import android.content.Context
import android.util.Patterns

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.test.espresso.idling.CountingIdlingResource

import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInResponse
import co.cyranex.hypercast.base.BaseViewModel
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.forgotPassword.ForgotPasswordActivity
import co.cyranex.hypercast.modules.login.LoginRepository
import co.cyranex.hypercast.modules.notCustomer.NotCustomerActivity
import co.cyranex.hypercast.modules.onboarding.permissions.ui.NotificationPermissionActivity
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.services.userData.domain.UserData
import co.cyranex.hypercast.utils.extensions.observeOnce
import co.cyranex.hypercast.utils.extensions.startActivityAsSingleTop
import co.cyranex.hypercast.utils.extensions.toUserSession
import co.cyranex.hypercast.utils.helpers.PreferencesHelper
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.observeOnce

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class LoginViewModel(
    private val userDataUseCase: IUserDataUseCase,
    private val selectedAssetWeatherDataRepository: ISelectedAssetWeatherDataRepository,
    private val pushNotificationsUseCase: IPushNotificationsUseCase
) : BaseViewModel() {
    /**
     * Stays true across both the sign-in call and the user-data load; it goes false only when
     * either step fails or the user data arrives.
     */
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var isLoginError: MutableLiveData<Boolean> = MutableLiveData()
    var isNetworkError: MutableLiveData<Boolean> = MutableLiveData()
    var emailError: MutableLiveData<String> = MutableLiveData()
    var passwordError: MutableLiveData<String> = MutableLiveData()
    private val repository = LoginRepository(this)
    /**
     * Stays null until onCreate is called; every use goes through ?., so without it no counting
     * happens.
     */
    private var idlingResource: CountingIdlingResource? = null

    fun onCreate(idlingResource: CountingIdlingResource) {
        this.idlingResource = idlingResource
    }

    /**
     * email and password may be null on entry; the !! calls below are reached only after
     * validateFields returned NO_ERRORS, which requires both to be non-empty.
     */
    fun onLoginClicked(activity: AppCompatActivity, email: String?, password: String?) {
        if (!CyraNexApplication.isOnline(activity.applicationContext)) {
            // When offline, only isNetworkError is set and any field messages from a previous
            // attempt stay as they were.
            isNetworkError.value = true
            return
        } else {
            // Each branch sets both messages, so a message left from an earlier attempt is cleared
            // once its field becomes valid.
            val emailValidationStates = validateFields(email, password)
            when (emailValidationStates) {
                EmailValidationStates.EMPTY_EMAIL -> {
                    emailError.value = "Please enter email"
                    passwordError.value = null
                    return
                }
                EmailValidationStates.EMPTY_EMAIL_AND_PASS -> {
                    emailError.value = "Please enter email"
                    passwordError.value = "Password is required"
                    return
                }
                EmailValidationStates.INVALID_EMAIL_AND_EMPTY_PASS -> {
                    emailError.value = "Please enter valid email"
                    passwordError.value = "Password is required"
                    return
                }
                EmailValidationStates.INVALID_EMAIL -> {
                    emailError.value = "Please enter valid email"
                    passwordError.value = null
                    return
                }
                EmailValidationStates.EMPTY_PASSWORD -> {
                    emailError.value = null
                    passwordError.value = "Password is required"
                    return
                }
                EmailValidationStates.NO_ERRORS -> {
                    emailError.value = null
                    passwordError.value = null
                }
            }
        }

        isLoading.value = true
        // Each count is taken back from the counter it was raised on: a recreated screen hands in its own.
        val idlingResource = idlingResource
        idlingResource?.increment()
        // Results are moved to the main thread because both handlers set LiveData.value, which may
        // only be called on the main thread.
        compositeDisposable.add(repository.login(email!!, password!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<EnterpriseSignInResponse> { response ->
                // success
                isLoginError.value = false
                // The token is stored before the user data is loaded, and isLoading stays true
                // through that second step.
                SessionHelper.sessionToken = response.token
                loadUserData(activity)
                // loadUserData has already raised its own count synchronously, so the counter
                // never drops to zero between the two steps.
                idlingResource?.decrement()

            }, Consumer<Throwable> { e ->
                isLoading.value = false
                isLoginError.value = true
                idlingResource?.decrement()
            })
        )
    }

    /**
     * Clears only a message that is showing, so typing while there is no error does not post null
     * to observers again.
     */
    fun onEmailFieldChange() {
        if (emailError.value?.isNotEmpty() == true) {
            emailError.value = null
        }
    }

    fun onPasswordFieldChange() {
        if (passwordError.value?.isNotEmpty() == true) {
            passwordError.value = null
        }
    }

    fun onForgotPasswordClicked(context: Context) {
        startActivity(context, ForgotPasswordActivity::class.java)
    }

    fun onNotCustomerClicked(context: Context) {
        startActivity(context, NotCustomerActivity::class.java)
    }

    /**
     * The load is started first and the first suitable result is handled once; states other than
     * Success and Error change nothing here.
     */
    private fun loadUserData(activity: AppCompatActivity) {
        isLoading.value = true
        val idlingResource = idlingResource
        idlingResource?.increment()
        userDataUseCase.loadUserData()
        // Observed without the screen as owner: a screen recreated while signing in is destroyed.
        userDataUseCase.userData.observeOnce(Observer<StatefulData<UserData>> {
            when (it) {
                is StatefulData.Success -> {
                    isLoading.value = false
                    isLoginError.value = false
                    SessionHelper.userSession = it.data.toUserSession()
                    MixpanelReporter.applicationLoggedIn.report()
                    selectedAssetWeatherDataRepository.loadSelectedAssetWeatherData()
                    // Without stored notification permission, the permission screen opens and no
                    // push token is registered here; otherwise the token is registered and then
                    // the core screen opens.
                    if (!PreferencesHelper.hasNotificationPermission(activity.applicationContext)) {
                        activity.startActivityAsSingleTop(NotificationPermissionActivity::class.java)
                    } else {
                        pushNotificationsUseCase.getAndRegisterToken()
                        activity.startActivityAsSingleTop(CoreActivity::class.java)
                    }
                    // Each outcome lowers the count raised before the load exactly once.
                    idlingResource?.decrement()
                }
                is StatefulData.Error -> {
                    isLoading.value = false
                    isLoginError.value = true
                    idlingResource?.decrement()
                }
                else -> Unit
            }
        })

    }

    /**
     * The order of checks decides which combined state wins; for example, email "abc" with an
     * empty password passes the first two checks, fails the email pattern with no password, and
     * returns INVALID_EMAIL_AND_EMPTY_PASS, while an empty email with password "x" returns
     * EMPTY_EMAIL.
     */
    private fun validateFields(email: String?, password: String?): EmailValidationStates {
        if (email.isNullOrEmpty() && password.isNullOrEmpty()) {
            return EmailValidationStates.EMPTY_EMAIL_AND_PASS
        }
        if (email.isNullOrEmpty()) {
            return EmailValidationStates.EMPTY_EMAIL
        }
        if (!isEmailValid(email) && password.isNullOrEmpty()) {
            return EmailValidationStates.INVALID_EMAIL_AND_EMPTY_PASS
        }
        if (!isEmailValid(email)) {
            return EmailValidationStates.INVALID_EMAIL
        }
        if (password.isNullOrEmpty()) {
            return EmailValidationStates.EMPTY_PASSWORD
        }
        return EmailValidationStates.NO_ERRORS
    }

    /**
     * Only reached with a non-empty email, because validateFields returns on empty input first.
     */
    private fun isEmailValid(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

}
