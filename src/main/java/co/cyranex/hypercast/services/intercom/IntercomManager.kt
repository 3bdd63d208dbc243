/*
 * Wraps the Intercom SDK's singleton client for the app: it initializes Intercom with the launcher
 * and in-app messages hidden, registers and logs out users, forwards push tokens and pushes, and
 * manages unread-count listeners. Apart from the push methods, every method goes through
 * Intercom.client(), so initIntercom is meant to run before them. The push methods use the
 * object's own IntercomPushClient and the application context taken when the object is first
 * accessed. Opening the messenger also reports an analytics event.
 */
package co.cyranex.hypercast.services.intercom

import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report

import com.google.firebase.messaging.RemoteMessage

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UnreadConversationCountListener
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import io.intercom.android.sdk.push.IntercomPushClient

object IntercomManager {

    // A push client for handling Intercom push notifications
    private val intercomPushClient: IntercomPushClient = IntercomPushClient()
    /**
     * Captured once, at first access of the object, and reused for push handling and for reading
     * the Intercom keys from resources.
     */
    private val application: CyraNexApplication = CyraNexApplication.applicationContext()

    /**
     * Read live from the SDK client on each call; nothing is cached here.
     */
    fun unreadConversationCount(): Int = Intercom.client().unreadConversationCount

    fun displayMessenger() {
        Intercom.client().displayMessenger()
        // Runs after every messenger display, so each opening is counted once in analytics.
        reportMixPanelChatOpened()
    }

    fun registerPushTokenToIntercom(token: String?) {
        // A null token is silently ignored rather than sent.
        if (token != null) {
            intercomPushClient.sendTokenToIntercom(application, token)
        }
    }

    /**
     * Handles a remoteMessage received from FirebaseMessagingService and returns a boolean indicating if it was handled by the Intercom SDK
     */
    fun handleIntercomPush(remoteMessage: RemoteMessage?): Boolean {
        // A null message or null data map falls through to false, as does any push the Intercom
        // client does not recognize, leaving it for the caller to handle.
        remoteMessage?.data?.let { map ->
            if (intercomPushClient.isIntercomPush(map)) {
                intercomPushClient.handlePush(application, map)
                return true
            }
        }
        return false
    }

    fun addIntercomUnreadConversationsListener(intercomUnreadConversationsListener: UnreadConversationCountListener) {
        Intercom.client().addUnreadConversationCountListener(intercomUnreadConversationsListener)
    }

    fun removeIntercomUnreadConversationsListener(intercomUnreadConversationsListener: UnreadConversationCountListener) {
        Intercom.client().removeUnreadConversationCountListener(intercomUnreadConversationsListener)
    }

    fun initIntercom() {
        Intercom.initialize(
            application,
            application.getString(R.string.intercom_api_key),
            application.getString(R.string.intercom_app_id)
        )

        // Both are hidden, so the messenger appears only when displayMessenger is called.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE)
        Intercom.client().setInAppMessageVisibility(Intercom.Visibility.GONE)
    }

    fun registerUserToIntercom(userId: String, userEmail: String) {
        val registration = Registration
            .create()
            .withUserId(userId)
            .withEmail(userEmail)

        // Identify the user to Intercom
        Intercom.client().registerIdentifiedUser(registration)

        // The same id and email are sent again as user attributes after registration.
        val userAttributes = UserAttributes.Builder()
            .withUserId(userId)
            .withEmail(userEmail)
            .build()

        Intercom.client().updateUser(userAttributes)
    }

    fun logoutUserFromIntercom() {
        // Remove any user specific data that needs removed at logout
        Intercom.client().logout()
    }

    private fun reportMixPanelChatOpened() {
        MixpanelReporter.chatOpened.report()
    }
}
