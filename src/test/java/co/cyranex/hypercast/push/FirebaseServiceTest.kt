/*
 * Feeds push messages straight into a FirebaseService built by Robolectric inside a signed-in app
 * and checks where each one goes. A notification push is shown as a toast of its title and body,
 * vibrates for 400 ms and queues an Alert Received event. An Intercom push raises Intercom's
 * unread count, a data-only push shows no toast, and a new token is handed to Intercom. The main
 * looper is idled after delivery so work queued there has run before the assertions read it.
 */
package co.cyranex.hypercast.push

import android.os.Looper
import android.os.Vibrator
import androidx.core.os.bundleOf
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.utils.notifications.FirebaseService
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.Intercom
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FirebaseServiceTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * Runs every task waiting on the main looper, so anything the service queued there has
     * happened before the toast and vibrator are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anAlertPushShowsItsTitleAndBodyVibratesAndReportsAlertReceived() {
        SignedInApp.start()
        val service = Robolectric.setupService(FirebaseService::class.java)

        // RemoteMessage builds its notification from the gcm.n. keys, which gives this push a
        // title and body, unlike the data-only push in the next test.
        service.onMessageReceived(
            RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Lightning expected", "gcm.n.body" to "Within 10 km of Haifa"))
        )
        idle()

        // Title and body are joined by a single newline in one toast.
        assertEquals("Lightning expected\nWithin 10 km of Haifa", ShadowToast.getTextOfLatestToast())
        assertEquals(400L, shadowOf(service.getSystemService(Vibrator::class.java)).milliseconds)
        // The analytics event is polled for rather than read once, since it may be queued after
        // the toast.
        assertTrue(AppHost.runUntil { "Alert Received" in SignedInApp.analyticsEvents() })
    }

    @Test
    fun anIntercomPushAndANewTokenGoToIntercomAndADataOnlyPushShowsNothing() {
        SignedInApp.start()
        val service = Robolectric.setupService(FirebaseService::class.java)
        val intercom = Intercom.client()
        // The count before the push is kept so the check is relative to whatever the session
        // already had.
        val unread = intercom.unreadConversationCount

        service.onMessageReceived(RemoteMessage(bundleOf("receiver" to "intercom_sdk", "conversation_id" to "c-1")))
        // Neither Intercom's receiver nor a notification is in this message, so it must add no
        // toast.
        service.onMessageReceived(RemoteMessage(bundleOf("kind" to "sync")))
        idle()
        assertEquals(unread + 1, intercom.unreadConversationCount)
        assertEquals(0, ShadowToast.shownToastCount())

        // No looper idle follows, so the token has to reach Intercom directly within onNewToken.
        service.onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", intercom.pushToken)
    }
}
