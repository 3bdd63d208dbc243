/*
 * Exercises the login screen from a fresh launch: field validation messages, a refused and then
 * accepted sign-in, a sign-in that survives recreation, and the offline case. type, clickLogin and
 * the error properties write the inputs and read the TextInputLayout errors, so each step sees the
 * errors set by the last click. An accepted sign-in is checked end to end: the loading view, the
 * intent to CoreActivity, the stored token and the session helper. endSession runs after every
 * test so that no session carries into the next one.
 */
package co.cyranex.hypercast.modules.login

import android.content.Context
import android.net.ConnectivityManager
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    private fun openLogin(): LoginActivity {
        AppDriver.launch()
        return AppDriver.awaitStarted(LoginActivity::class.java)
    }

    /**
     * Sets both fields on every call. The email error clears on typing alone, without a click, as
     * the first test shows.
     */
    private fun LoginActivity.type(email: String, password: String) {
        findViewById<EditText>(R.id.inputEmail).setText(email)
        findViewById<EditText>(R.id.inputPassword).setText(password)
    }

    private fun LoginActivity.clickLogin() = findViewById<View>(R.id.buttonLogin).performClick()
    /**
     * Null when the layout shows no error, which the assertNull checks rely on.
     */
    private val LoginActivity.emailError get() = findViewById<TextInputLayout>(R.id.inputLayoutEmail).error?.toString()
    private val LoginActivity.passwordError get() = findViewById<TextInputLayout>(R.id.inputLayoutPassword).error?.toString()

    @Test
    fun emptyFieldThenRefusedThenAcceptedSignIn() {
        val login = openLogin()
        // The text buttons' words read on the screen's background.
        val background = TypedValue().also { login.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        // Neither text button may share the theme's background colour, or its words would not be
        // visible on the screen.
        listOf(R.id.buttonForgotPassword, R.id.buttonNotCustomer)
            .forEach { assertNotEquals(background, login.findViewById<Button>(it).currentTextColor) }

        login.type("", "secret")
        login.clickLogin()
        assertEquals("Please enter email", login.emailError)
        login.type(AppDriver.EMAIL, "secret")
        assertNull(login.emailError)

        login.type(AppDriver.EMAIL, "wrong-password")
        login.clickLogin()
        // The refusal comes back from the server later, so the password message is waited for
        // rather than asserted at once.
        AppDriver.waitUntil { login.passwordError == login.getString(R.string.login_error) }

        login.type(AppDriver.EMAIL, AppDriver.PASSWORD)
        login.clickLogin()
        // The loading view shows on the click itself, before the sign-in answers.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loginActivity_loadingView).visibility)
        AppDriver.awaitIntent(CoreActivity::class.java)
        assertTrue(HYPSecuredData.getStringBlocking(SecuredDataKey.Token)!!.startsWith("standin."))
        // The stored token and the in-memory session token must be the same value, and the session
        // holds the email that was typed.
        assertEquals(HYPSecuredData.getStringBlocking(SecuredDataKey.Token), SessionHelper.sessionToken)
        assertEquals(AppDriver.EMAIL, SessionHelper.userSession?.email)
    }

    @Test
    fun aSignInInFlightWhenTheScreenIsRecreatedStillOpensCore() {
        AppDriver.launch()
        val controller = AppDriver.awaitController(LoginActivity::class.java)
        controller.get().type(AppDriver.EMAIL, AppDriver.PASSWORD)
        controller.get().clickLogin()
        // Rotated before the sign-in answers: the answer comes to the recreated screen's view model.
        controller.recreate()
        AppDriver.awaitIntent(CoreActivity::class.java)
        // Once core is opened, the recreated screen's loading view is GONE.
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.loginActivity_loadingView).visibility)
    }

    @Test
    fun invalidEmailAndEmptyPasswordShowBothMessages() {
        val login = openLogin()
        // An address that fails the email check and an empty password both fail on one click, so
        // both messages show together. Typing any password then clears its message without another
        // click.
        login.type("dana-at-northwind", "")
        login.clickLogin()
        assertEquals("Please enter valid email", login.emailError)
        assertEquals("Password is required", login.passwordError)
        login.type("dana-at-northwind", "x")
        assertNull(login.passwordError)
    }

    @Test
    fun offlineShowsTheNetworkErrorWithoutSigningIn() {
        val login = openLogin()
        val connectivity = AppDriver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device read as offline. The error is asserted right
        // after the click with no wait, and the loading view stays hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        login.type(AppDriver.EMAIL, AppDriver.PASSWORD)
        login.clickLogin()
        assertEquals(login.getString(R.string.network_error), login.passwordError)
        assertEquals(View.GONE, login.findViewById<View>(R.id.loginActivity_loadingView).visibility)
    }
}
