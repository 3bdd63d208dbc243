/*
 * Persists the login session in a private preferences file, storing the token as a string and the
 * user and saved location as Gson JSON. initSession must run first, and before it the getters
 * return null and writes are dropped. Setting userSession also logs the user in or out of Intercom
 * and refreshes the logger, Crashlytics and Mixpanel identifiers, so clear signs the user out of
 * those as well.
 */
package co.cyranex.hypercast.utils.helpers

import android.content.Context
import android.content.SharedPreferences
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.intercom.IntercomManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

object SessionHelper {

    private var prefs: SharedPreferences? = null

    private const val KEY_PREFERENCE = "PREFERENCES"
    private const val SESSION_TOKEN = "SESSION_TOKEN"
    private const val SESSION_USER = "SESSION_USER"
    private const val SAVED_LOCATION = "SAVED_LOCATION"

    var isLogging = false

    fun initSession(context: Context) {
        prefs = context.getSharedPreferences(KEY_PREFERENCE, Context.MODE_PRIVATE)
    }

    fun clear() {
        sessionToken = null
        userSession = null
    }

    /**
     * Only the token counts, so a stored user without a token is treated as logged out.
     */
    val isLoggedIn get() = !sessionToken.isNullOrEmpty()
    val fullName get() = "${userSession?.first_name} ${userSession?.last_name}"

    var sessionToken: String?
        get() = prefs?.getString(SESSION_TOKEN, null)
        set(value) {
            if (value == null) prefs?.edit()?.remove(SESSION_TOKEN)?.apply()
            else prefs?.edit()?.putString(SESSION_TOKEN, value)?.apply()
        }

    /**
     * Each read parses the stored JSON again and returns a new object.
     */
    var userSession: UserSession?
        get() = prefs?.getString(SESSION_USER, null)
            ?.let { Gson().fromJson(it, UserSession::class.java) }
        set(value) {
            if (value == null) {
                prefs?.edit()?.remove(SESSION_USER)?.apply()
                IntercomManager.logoutUserFromIntercom()
            } else {
                val jsonUser = Gson().toJson(value)
                prefs?.edit()?.putString(SESSION_USER, jsonUser)?.apply()
                IntercomManager.registerUserToIntercom(value.id, value.email)
            }
            // This runs after the write, and apply updates the in-memory preferences at once, so
            // the identifiers read back the new user or fall back to empty strings.
            updateLogsIdentifiers()
        }

    private fun updateLogsIdentifiers() {
        LoggerFactory.get.addToContext(
            mapOf(
                "userId" to (userSession?.id ?: ""),
                "email" to (userSession?.email ?: "")
            )
        )
        FirebaseCrashlytics.getInstance().setUserId(userSession?.email ?: "")
        MixpanelReporter.apply {
            identify(userSession?.email ?: "")
            // The dollar signs are escaped so Kotlin keeps them literal, which gives the property
            // names $email and $name.
            setPeopleProperty("\$email", userSession?.email ?: "")
            setPeopleProperty("organization", userSession?.accountName ?: "")
            setPeopleProperty("\$name", userSession?.let {
                "${it.first_name} ${it.last_name}"
            } ?: "")
        }
    }

    var savedLocation: SavedLocation?
        get() = prefs?.getString(SAVED_LOCATION, null)
            ?.let { Gson().fromJson(it, SavedLocation::class.java) }
        set(value) {
            if (value == null) prefs?.edit()?.remove(SAVED_LOCATION)?.apply()
            else prefs?.edit()?.putString(SAVED_LOCATION, Gson().toJson(value))?.apply()
        }

}
