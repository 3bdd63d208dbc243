package co.cyranex.hypercast.modules.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.mainNavigation.ui.MainNavigationFragment
import co.cyranex.hypercast.modules.root.ui.RootActivity
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The screens' tests start the program as AppHost does, from RootActivity, against the stand-in server. */
object AppDriver {
    const val EMAIL = "dana@northwind.example"
    const val PASSWORD = "Cyclone#2026"

    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun waitUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean) =
        check(AppHost.runUntil(timeoutMillis, condition)) { "timed out" }

    /** The intent of the activity of [type] that the app started; ones started after it are dropped. */
    fun awaitIntent(type: Class<out Activity>): Intent {
        var found: Intent? = null
        waitUntil {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    /**
     * Waits until the app has started no activity for two seconds. Each of a start's calls that the server
     * refuses can log out and restart the app once more, on a background thread, after the logout that a
     * test waits for: none may run on after the test, in a host already torn down.
     */
    fun awaitLogoutsEnded() {
        var quietSince = System.currentTimeMillis()
        waitUntil {
            if (shadowOf(app).nextStartedActivity != null) quietSince = System.currentTimeMillis()
            System.currentTimeMillis() - quietSince > 2_000
        }
    }

    /**
     * Ends the test's session, as the end of its process would on a device. The next test's Application adds
     * its lifecycle observer to the process-wide lifecycle that this test left started while the session
     * still holds this test's token: it would reload user data without a token, and that 401's logout could
     * clear the token that the next test starts with.
     */
    fun endSession() {
        SessionHelper.sessionToken = null
    }

    fun <T : Activity> awaitStarted(type: Class<T>): T = awaitController(type).get()

    /** The activity of [type] that the app started, created, started and resumed, with its controller. */
    fun <T : Activity> awaitController(type: Class<T>): ActivityController<T> =
        Robolectric.buildActivity(type, awaitIntent(type)).setup()

    /** The program's start: the manifest's content providers, then RootActivity, the launcher. */
    fun launch(token: String? = "") {
        AppHost.startServer()
        AppHost.startContentProviders()
        token?.let { HYPSecuredData.setStringBlocking(it, SecuredDataKey.Token) }
        Robolectric.buildActivity(RootActivity::class.java).setup()
    }

    /**
     * A signed-in start: what a sign-in leaves (the token the backend issued, stored and in the session),
     * then RootActivity, which opens CoreActivity.
     */
    fun launchSignedIn(email: String = EMAIL, password: String = PASSWORD): CoreActivity =
        launchSignedInController(email, password).get()

    fun launchSignedInController(email: String = EMAIL, password: String = PASSWORD): ActivityController<CoreActivity> {
        AppHost.startServer()
        val token = runBlocking { EnterpriseSignInApiFactory.get.signIn(email, password) }.token
        SessionHelper.sessionToken = token
        launch(token)
        return awaitController(CoreActivity::class.java)
    }

    /** Draws a frame of the activity's window, as the display would; animations that settle while drawn move on. */
    fun drawFrame(activity: Activity) = activity.window.decorView.run {
        draw(Canvas(Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    fun navHost(core: CoreActivity) =
        core.supportFragmentManager.findFragmentById(R.id.newCoreActivity_rootNavigationHost) as NavHostFragment

    fun mainNavigation(core: CoreActivity): MainNavigationFragment {
        waitUntil { navHost(core).childFragmentManager.primaryNavigationFragment is MainNavigationFragment }
        return navHost(core).childFragmentManager.primaryNavigationFragment as MainNavigationFragment
    }

    /** The stand-in server's request log, one "METHOD host/path -> status" a line. */
    fun serverLog(): List<String> = File(".standin/server.log").readLines()
}
