// Stand-in for the Intercom support chat SDK client: keeps the app's keys, the registered user and its
// attributes, the push token, the visibility settings and the unread count, and tells the unread listeners.
// There is no chat service here: opening the messenger marks the conversations read.
package io.intercom.android.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor(val application: Application, val apiKey: String, val appId: String) {

    enum class Visibility { VISIBLE, GONE }

    var registration: Registration? = null
        private set
    var userAttributes: UserAttributes? = null
        private set
    var pushToken: String? = null
        internal set
    var launcherVisibility = Visibility.VISIBLE
        private set
    var inAppMessageVisibility = Visibility.VISIBLE
        private set
    var isMessengerShown = false
        private set

    var unreadConversationCount = 0
        private set

    private val unreadListeners = LinkedHashSet<UnreadConversationCountListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setLauncherVisibility(visibility: Visibility) {
        launcherVisibility = visibility
    }

    fun setInAppMessageVisibility(visibility: Visibility) {
        inAppMessageVisibility = visibility
    }

    fun registerIdentifiedUser(registration: Registration) {
        this.registration = registration
    }

    fun updateUser(userAttributes: UserAttributes) {
        this.userAttributes = userAttributes
    }

    fun displayMessenger() {
        isMessengerShown = true
        setUnreadCount(0)
    }

    fun logout() {
        registration = null
        userAttributes = null
        pushToken = null
        isMessengerShown = false
        setUnreadCount(0)
    }

    fun addUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        synchronized(unreadListeners) { unreadListeners.add(listener) }
    }

    fun removeUnreadConversationCountListener(listener: UnreadConversationCountListener) {
        synchronized(unreadListeners) { unreadListeners.remove(listener) }
    }

    /**
     * A new conversation message for the registered user; ignored while no user is registered.
     */
    internal fun receiveMessage() {
        if (registration != null) setUnreadCount(unreadConversationCount + 1)
    }

    private fun setUnreadCount(count: Int) {
        if (count == unreadConversationCount) return
        unreadConversationCount = count
        val listeners = synchronized(unreadListeners) { unreadListeners.toList() }
        mainHandler.post { listeners.forEach { it.onCountUpdate(count) } }
    }

    companion object {
        private var client: Intercom? = null

        @JvmStatic
        @Synchronized
        fun initialize(application: Application, apiKey: String, appId: String) {
            client = Intercom(application, apiKey, appId)
        }

        @JvmStatic
        @Synchronized
        fun client(): Intercom = client ?: throw IllegalStateException("Intercom.initialize() has not been called")
    }
}
