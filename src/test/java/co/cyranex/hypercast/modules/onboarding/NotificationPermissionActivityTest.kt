/*
 * Signs in through the login screen while Robolectric's NotificationManager reports notifications
 * off, so that NotificationPermissionActivity follows the login, and then checks that screen's two
 * paths. The first test confirms the dialog that the enable button opens and follows the settings
 * request sent for a result. It answers that request with a cancel and expects CoreActivity and a
 * new device registration in the server log. The second test recreates the screen after the dialog
 * was dismissed and checks that no dialog is rebuilt but that the button still asks.
 */
package co.cyranex.hypercast.modules.onboarding

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.modules.onboarding.permissions.ui.NotificationPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationPermissionActivityTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    private fun signInWithNotificationsOff() {
        val notifications = AppDriver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This is set before launch, so the permission screen rather than CoreActivity is what
        // follows the login.
        shadowOf(notifications).setNotificationsEnabled(false)
        AppDriver.launch()
        val login = AppDriver.awaitStarted(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(AppDriver.EMAIL)
        login.findViewById<EditText>(R.id.inputPassword).setText(AppDriver.PASSWORD)
        login.findViewById<View>(R.id.buttonLogin).performClick()
    }

    @Test
    fun signInWithNotificationsOffAsksForThemThenOpensCore() {
        signInWithNotificationsOff()
        val permission = AppDriver.awaitStarted(NotificationPermissionActivity::class.java)
        permission.findViewById<View>(R.id.buttonEnable).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        var started: ShadowActivity.IntentForResult? = null
        // Polls because the settings intent can be started after the click returns; each pass
        // takes one recorded start and keeps it in started.
        AppDriver.waitUntil {
            started = shadowOf(permission).nextStartedActivityForResult
            started?.intent?.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS
        }
        val settings = started!!
        // The settings screen must be requested with code 2 and the app's own package as
        // EXTRA_APP_PACKAGE.
        assertEquals(2, settings.requestCode)
        assertEquals(permission.packageName, settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Counting before the result is sent means the wait below needs a new registration, not
        // one sent earlier during sign-in.
        val registrations = AppDriver.serverLog().count { it.startsWith(DEVICE_REGISTRATION) }
        // Even a cancel from the settings screen must lead on to CoreActivity.
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        AppDriver.awaitIntent(CoreActivity::class.java)
        AppDriver.waitUntil { AppDriver.serverLog().count { it.startsWith(DEVICE_REGISTRATION) } > registrations }
    }

    @Test
    fun aDismissedDialogStaysClosedWhenTheScreenIsRecreatedAndEnableStillAsks() {
        signInWithNotificationsOff()
        // Built from the intent the login started, so the test holds a controller that can
        // recreate the screen.
        val screen = Robolectric.buildActivity(
            NotificationPermissionActivity::class.java,
            AppDriver.awaitIntent(NotificationPermissionActivity::class.java)
        ).setup()
        screen.get().findViewById<View>(R.id.buttonEnable).performClick()
        val dismissed = ShadowDialog.getLatestDialog() as AlertDialog
        dismissed.dismiss()

        screen.recreate()
        // The same dialog is still the latest one, so recreating the screen showed no new dialog.
        assertSame(dismissed, ShadowDialog.getLatestDialog())

        screen.get().findViewById<View>(R.id.buttonEnable).performClick()
        val asked = ShadowDialog.getLatestDialog()
        assertTrue(asked !== dismissed && asked.isShowing)
    }
}

private const val DEVICE_REGISTRATION = "POST api.forecast-backend.example/v4/users/me/devices/"
