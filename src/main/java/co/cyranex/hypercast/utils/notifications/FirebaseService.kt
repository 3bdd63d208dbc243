/*
 * Receives push messages and new tokens from Firebase Cloud Messaging. Tokens go to Intercom.
 * Messages go to Intercom first. Only messages it does not claim and that carry a notification
 * title become a toast and a vibration on the main thread, plus an analytics report.
 */
package co.cyranex.hypercast.utils.notifications

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.widget.Toast
import co.cyranex.hypercast.services.analytics.AnalyticsParameter
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.intercom.IntercomManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Service class to manage notifications received from firebase.
 */
class FirebaseService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d("FirebaseService", "Refreshed token: $token")
        IntercomManager.registerPushTokenToIntercom(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Notification for Intercom is handled by the sdk.
        if (IntercomManager.handleIntercomPush(remoteMessage)) return

        // Notification with a title is an alert, present a notification to the user.
        if (remoteMessage.notification != null && remoteMessage.notification?.title != null) {
            // Firebase delivers messages off the main thread, and a Toast needs the main looper,
            // so the alert is posted there.
            val handler = Handler(Looper.getMainLooper())

            handler.post {
                alert(remoteMessage.notification!!.title!!, remoteMessage.notification!!.body)
            }

            // The report is sent right away on the calling thread, so it can run before the posted
            // alert appears.
            reportMixPanelAlertReceived(remoteMessage.notification!!.title!!)
        }
    }

    /**
     * Present an alert with given title and message.
     */
    private fun alert(title: String, message: String?) {
        // A null body shows only the title; a title "Rain" with body "Soon" shows "Rain" and
        // "Soon" on two lines.
        val messageToDisplay = if (message == null) title else "$title\n$message"

        Toast.makeText(applicationContext, messageToDisplay, Toast.LENGTH_LONG).show()

        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        // API 26 and above use a VibrationEffect of 400 ms at amplitude 128 of 255. Older versions
        // take only a duration, so they vibrate 400 ms at the default strength.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    400,
                    128
                )
            )
        } else {
            vibrator.vibrate(400)
        }
    }

    /**
     * Report to MixPanel alert received.
     */
    private fun reportMixPanelAlertReceived(alertName: String) {
        report(
            MixpanelReporter.alertReceived,
            mapOf(AnalyticsParameter("alert_name") to alertName)
        )
    }
}
