package co.cyranex.persistence.securedData

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps sensitive strings, such as the sign-in token, in the app's private storage. It finds the
 * running application by itself, since nothing hands it a Context.
 */
object HYPSecuredData {

    private val preferences: SharedPreferences
        get() = currentApplication().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getStringBlocking(key: SecuredDataKey): String? = preferences.getString(key.name, null)

    fun setStringBlocking(value: String, key: SecuredDataKey) {
        preferences.edit().putString(key.name, value).commit()
    }

    suspend fun setString(value: String, key: SecuredDataKey) = withContext(Dispatchers.IO) {
        setStringBlocking(value, key)
    }

    @SuppressLint("PrivateApi")
    private fun currentApplication(): Application =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}

private const val PREFERENCES_NAME = "co.cyranex.persistence.securedData"
