/*
 * Wipes the app's private data directory whenever the cache version stored in default shared
 * preferences is below the constant, then records the current version. autoClearApplicationData
 * checks first, deletes, and writes the version last, so the clear is not repeated on later
 * launches unless the constant is raised. A fresh install has no stored version and is therefore
 * always cleared.
 */
package co.cyranex.hypercast.utils

import android.preference.PreferenceManager
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.utils.extensions.deleteFileOrDir
import java.io.File

object AppCacheUtils {
    private const val APP_CACHE_VERSION_KEY = "AppCacheVersionKey"

    private const val APP_CACHE_VERSION = 5

    private const val LIB = "lib"

    fun autoClearApplicationData(cyraNexApp: CyraNexApplication) {
        if(shouldClearApplicationData(cyraNexApp)) {
            clearApplicationData(cyraNexApp)
            updatedCacheVersionToLatest(cyraNexApp)
        }
    }


    /** returns true if the cached [APP_CACHE_VERSION_KEY] is lower than [APP_CACHE_VERSION] */
    private fun shouldClearApplicationData(cyraNexApp: CyraNexApplication): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(cyraNexApp)
        // A missing key defaults to 0, so a first run gives 0 < 5 and triggers a clear.
        val lastCacheVersion = preferences.getInt(APP_CACHE_VERSION_KEY, 0)
        return lastCacheVersion < APP_CACHE_VERSION
    }


    /**
     * clear() drops every default preference, not only the version key, and the new version is
     * then written in the same apply.
     */
    private fun updatedCacheVersionToLatest(cyraNexApp: CyraNexApplication) =
        PreferenceManager.getDefaultSharedPreferences(cyraNexApp)
            .edit()
            .clear()
            .putInt(APP_CACHE_VERSION_KEY, APP_CACHE_VERSION)
            .apply()


    /**
     * Deletes everything in the application's data directory, except only the lib dir.
     */
    private fun clearApplicationData(cyraNexApp: CyraNexApplication) {
        val cacheDir = cyraNexApp.getCacheDir()
        val appDir = File(cacheDir.parent)
        if (appDir.exists()) {
            for (s in appDir.list()) {
                if (s != LIB) {
                    val childDir = File(appDir, s)
                    childDir.deleteFileOrDir()
                }
            }
        }
    }
}
