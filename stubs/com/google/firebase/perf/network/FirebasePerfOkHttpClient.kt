// Stand-in for Firebase Performance's FirebasePerfOkHttpClient: runs the OkHttp call (no trace is sent).
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Response

object FirebasePerfOkHttpClient {

    @JvmStatic
    fun execute(call: Call): Response = call.execute()
}
