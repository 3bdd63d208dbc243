package co.cyranex.hypercast

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.io.File
import java.io.FileOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.time.Duration

/**
 * The host's part that Robolectric skips: the manifest's content providers, and starting the
 * activities that the app asks for with startActivity.
 */
object AppHost {

    /** Where screenshots go: `screens/` in the build directory (target/screens in a plain build). */
    val screensDir: File by lazy {
        val testConfig = AppHost::class.java.classLoader!!.getResource("com/android/tools/test_config.properties")
        File(File(testConfig.toURI()).parentFile.parentFile.parentFile.parentFile.parentFile, "screens")
    }

    /** Starts the stand-in server (stubs/server/start.sh) unless it already answers. */
    fun startServer() {
        val answers = try {
            Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 1_000) }
            true
        } catch (e: Exception) {
            false
        }
        if (!answers) {
            ProcessBuilder("bash", "stubs/server/start.sh").inheritIO().start().waitFor()
        }
    }

    /** Creates the merged manifest's content providers, highest initOrder first, as Android does. */
    @Suppress("UNCHECKED_CAST")
    fun startContentProviders() {
        val app = RuntimeEnvironment.getApplication()
        val providers = app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
        providers.sortedByDescending { it.initOrder }.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Runs the main looper, in step with the clock, until [condition] holds or the time is up. */
    fun runUntil(timeoutMillis: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        return condition()
    }

    /** Waits for the next activity that the app starts, or null when it starts none in time. */
    fun nextStartedActivity(timeoutMillis: Long = 20_000): Intent? {
        var intent: Intent? = null
        runUntil(timeoutMillis) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent != null
        }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            .setup().get()

    /** Draws the activity's window into a PNG named after the activity and returns the file. */
    fun screenshot(activity: Activity): File {
        shadowOf(Looper.getMainLooper()).idle()
        val view: View = activity.window.decorView
        val width = view.width.takeIf { it > 0 } ?: 1080
        val height = view.height.takeIf { it > 0 } ?: 1920
        if (view.width == 0) {
            view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            view.layout(0, 0, width, height)
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        screensDir.mkdirs()
        val file = File(screensDir, activity.javaClass.simpleName + ".png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
