// Stand-in for Firebase Crashlytics (the served one needs a started FirebaseApp): keeps the user id and the
// last breadcrumb log lines, and writes recorded non-fatal exceptions with them to Logcat; nothing is sent.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    private var userId: String? = null

    private val logLines = ArrayDeque<String>()

    @Synchronized
    fun setUserId(identifier: String) {
        userId = identifier
    }

    @Synchronized
    fun log(message: String) {
        if (logLines.size == MAX_LOG_LINES) logLines.removeFirst()
        logLines.addLast(message)
        Log.d(TAG, message)
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Non-fatal exception (user $userId), log:\n${logLines.joinToString("\n")}", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private const val MAX_LOG_LINES = 64
        private val defaultInstance by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = defaultInstance
    }
}
