package co.cyranex.hypercast.push

import android.database.sqlite.SQLiteDatabase
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/** Test support for the app-wide jobs (pushes, foreground), which need a signed-in app but no screen. */
object SignedInApp {

    /** The program's signed-in start up to the moment RootActivity opens CoreActivity. */
    fun start() {
        AppHost.startServer()
        AppDriver.launch(runBlocking { EnterpriseSignInApiFactory.get.signIn(AppDriver.EMAIL, AppDriver.PASSWORD) }.token)
        AppDriver.awaitIntent(CoreActivity::class.java)
    }

    /** Names of the events that the analytics library has queued, oldest first. */
    fun analyticsEvents(): List<String> {
        val file = AppDriver.app.getDatabasePath("mixpanel")
        if (!file.exists()) return emptyList()
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            try {
                db.rawQuery("SELECT data FROM events ORDER BY _id", null).use { cursor ->
                    generateSequence { if (cursor.moveToNext()) JSONObject(cursor.getString(0)).getString("event") else null }.toList()
                }
            } catch (e: android.database.sqlite.SQLiteException) {
                emptyList()
            }
        }
    }
}
