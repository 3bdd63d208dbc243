/*
 * Checks that the login screen's forgot-password button starts ForgotPasswordActivity and that its
 * ok button closes it. isFinishing is read right after the click, so the assertion sees the finish
 * call and does not wait for the activity to be destroyed.
 */
package co.cyranex.hypercast.modules.forgotPassword

import android.view.View
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    @Test
    fun loginOpensTheInformationScreenAndItsButtonClosesIt() {
        AppDriver.launch()
        val login = AppDriver.awaitStarted(LoginActivity::class.java)
        login.findViewById<View>(R.id.buttonForgotPassword).performClick()

        val forgotPassword = AppDriver.awaitStarted(ForgotPasswordActivity::class.java)
        forgotPassword.findViewById<View>(R.id.okButton).performClick()
        assertTrue(forgotPassword.isFinishing)
    }
}
