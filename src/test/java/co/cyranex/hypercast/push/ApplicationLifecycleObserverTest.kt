/*
 * Moves the process lifecycle by hand to check what the app does when it goes to the background
 * and comes back. After a start and stop, it records how many Application Opened events are queued
 * and how many requests the server log holds. The second ON_START is then judged only by what it
 * adds: one more Application Opened event, plus the weather timeline post, the user fetch and the
 * notifications fetch among the requests after that mark.
 */
package co.cyranex.hypercast.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.modules.core.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationLifecycleObserverTest {

    /** The process lifecycle that CyraNexApplication registers its observer on; the test moves it as Android would. */
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /**
     * runUntil returns whether the condition came true, so a wait that runs out fails the test
     * here instead of letting it go on.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(AppHost.runUntil(condition = condition))

    private fun count(event: String) = SignedInApp.analyticsEvents().count { it == event }

    @Test
    fun backgroundAndForegroundAreReportedAndForegroundReloadsWeatherUserDataAndAlerts() {
        SignedInApp.start()

        // From the CREATED state an ON_STOP would change nothing, so the lifecycle is started
        // first; the stop that follows is what should queue Application Background.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        waitFor { count("Application Background") > 0 }
        val opened = count("Application Opened")
        val requests = AppDriver.serverLog().size

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitFor { count("Application Opened") > opened }
        waitFor {
            // drop(requests) keeps only requests logged after the mark, so traffic from the launch
            // cannot satisfy the check.
            val newRequests = AppDriver.serverLog().drop(requests)
            newRequests.any { it.startsWith("POST api.tomorrow.io/v4/timelines ") } &&
                newRequests.any { it.startsWith("GET api.forecast-backend.example/v4/users/me ") } &&
                newRequests.any { it.startsWith("GET api.forecast-backend.example/v4/notifications") }
        }
    }
}
