// Stand-in for Intercom's push.IntercomPushClient: hands the device push token to the Intercom client and
// takes Intercom's pushes (data "receiver" = "intercom_sdk") as new messages for the unread count.
package io.intercom.android.sdk.push

import android.app.Application
import io.intercom.android.sdk.Intercom

class IntercomPushClient {

    fun sendTokenToIntercom(application: Application, token: String) {
        Intercom.client().pushToken = token
    }

    fun isIntercomPush(message: Map<String, String>): Boolean = message[RECEIVER_KEY] == INTERCOM_RECEIVER

    fun handlePush(application: Application, message: Map<String, String>) {
        if (isIntercomPush(message)) Intercom.client().receiveMessage()
    }

    private companion object {
        const val RECEIVER_KEY = "receiver"
        const val INTERCOM_RECEIVER = "intercom_sdk"
    }
}
