package co.cyranex.hypercast.modules.onboarding

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.ext.junit.runners.AndroidJUnit4
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.modules.onboarding.permissions.ui.NotificationPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AndroidJUnit4::class)
class NotificationPermissionActivityTest {

    @Test
    fun signInWithNotificationsOffAsksForThemThenOpensCore() {
        val notifications = AppDriver.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)
        AppDriver.launch()
        val login = AppDriver.awaitStarted(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.inputEmail).setText(AppDriver.EMAIL)
        login.findViewById<EditText>(R.id.inputPassword).setText(AppDriver.PASSWORD)
        login.findViewById<View>(R.id.buttonLogin).performClick()

        val permission = AppDriver.awaitStarted(NotificationPermissionActivity::class.java)
        permission.findViewById<View>(R.id.buttonEnable).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val settings = shadowOf(permission).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.intent.action)
        assertEquals(permission.packageName, settings.intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        shadowOf(permission).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        AppDriver.awaitIntent(CoreActivity::class.java)
    }
}
