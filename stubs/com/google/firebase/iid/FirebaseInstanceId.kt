// Stand-in for Firebase Instance ID (the served one needs Google Play services for a push token): one
// instance id and push token per installation, made on first use and kept in the app's preferences.
package com.google.firebase.iid

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

interface InstanceIdResult {
    val id: String
    val token: String
}

class FirebaseInstanceId private constructor() {

    val instanceId: Task<InstanceIdResult>
        get() = try {
            Tasks.forResult(load())
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    @Synchronized
    private fun load(): InstanceIdResult {
        val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val id = preferences.getString(ID_KEY, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(ID_KEY, it).apply()
        }
        val token = preferences.getString(TOKEN_KEY, null) ?: "$id:${UUID.randomUUID().toString().replace("-", "")}".also {
            preferences.edit().putString(TOKEN_KEY, it).apply()
        }
        return object : InstanceIdResult {
            override val id = id
            override val token = token
        }
    }

    companion object {
        private const val PREFERENCES = "com.google.firebase.iid.standin"
        private const val ID_KEY = "id"
        private const val TOKEN_KEY = "token"
        private val defaultInstance by lazy { FirebaseInstanceId() }

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = defaultInstance
    }
}
