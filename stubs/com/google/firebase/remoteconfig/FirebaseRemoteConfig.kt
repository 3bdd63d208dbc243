// Stand-in for Firebase Remote Config's FirebaseRemoteConfig: defaults from the app's XML resource, activated
// values over them, typed getters. No Firebase backend is reachable here: a fetch reads key=value lines from
// the file named by the system property "firebase.remoteconfig.values" when set, else fetches nothing.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.StringReader
import java.util.Properties

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis = 0L
    private var fetched: Map<String, String>? = null

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads a <defaultsMap> of <entry><key/><value/></entry> elements.
     */
    @Synchronized
    fun setDefaultsAsync(resourceId: Int): Task<Void> = try {
        val parser = applicationContext().resources.getXml(resourceId)
        val values = HashMap<String, String>()
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name == "key") key = parser.nextText()
            else if (event == XmlPullParser.START_TAG && parser.name == "value") value = parser.nextText()
            else if (event == XmlPullParser.END_TAG && parser.name == "entry") {
                if (key != null) values[key] = value ?: ""
                key = null
                value = null
            }
            event = parser.next()
        }
        parser.close()
        defaults.clear()
        defaults.putAll(values)
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Fetches unless the last fetch is younger than the minimum interval, then activates; the result
     * tells whether the activated values changed.
     */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> = try {
        // Fetches and activates on the calling thread and returns an already completed Task,
        // whereas the real fetchAndActivate completes later, after its network fetch.
        val now = System.currentTimeMillis()
        if (fetched == null || now - lastFetchMillis >= settings.minimumFetchIntervalInSeconds * 1000) {
            fetched = fetchValues()
            lastFetchMillis = now
        }
        val values = fetched.orEmpty()
        val changed = values != active
        active.clear()
        active.putAll(values)
        Tasks.forResult(changed)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getString(key: String): String = value(key) ?: DEFAULT_VALUE_FOR_STRING

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    @Synchronized
    private fun value(key: String): String? = active[key] ?: defaults[key]

    private fun fetchValues(): Map<String, String> {
        val path = System.getProperty(VALUES_FILE_PROPERTY) ?: return emptyMap()
        val properties = Properties()
        properties.load(StringReader(File(path).readText()))
        return properties.stringPropertyNames().associateWith { properties.getProperty(it) }
    }

    private fun applicationContext(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val VALUES_FILE_PROPERTY = "firebase.remoteconfig.values"

        private val defaultInstance by lazy { FirebaseRemoteConfig() }

        /**
         * Works without an initialized FirebaseApp, unlike the real getInstance, which throws
         * IllegalStateException when the default FirebaseApp has not been set up.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = defaultInstance
    }
}
