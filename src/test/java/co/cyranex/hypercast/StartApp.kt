package co.cyranex.hypercast

import android.app.Activity

import co.cyranex.hypercast.modules.root.ui.RootActivity

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README): `mvn -q test -Dtest=StartApp`. Starts the stand-in server unless
 * it runs, lets Robolectric create CyraNexApplication from the manifest, does the host's part,
 * launches RootActivity and follows each activity the app starts, printing each screen and writing
 * its screenshot under the build directory's screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        AppHost.startContentProviders()
        var activity: Activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        show(activity)
        var intent = AppHost.nextStartedActivity()
        while (intent != null) {
            activity = AppHost.launch(intent)
            show(activity)
            intent = AppHost.nextStartedActivity(timeoutMillis = 3_000)
        }
        println("Reached: ${activity.javaClass.simpleName}")
    }

    private fun show(activity: Activity) {
        println("Screen: ${activity.javaClass.simpleName} -> ${AppHost.screenshot(activity)}")
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppHost.startServer()
    }
}
