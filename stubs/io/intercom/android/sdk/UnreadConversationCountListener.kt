// Stand-in for Intercom's UnreadConversationCountListener: told the unread conversation count when it changes.
package io.intercom.android.sdk

fun interface UnreadConversationCountListener {
    fun onCountUpdate(unreadCount: Int)
}
