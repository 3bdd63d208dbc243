package co.cyranex.hypercast.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.ext.junit.runners.AndroidJUnit4
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.statefulLiveData.core.StatefulData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ApplicationLifecycleObserverTest {

    /** The process lifecycle that CyraNexApplication registers its observer on; the test moves it as Android would. */
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    private fun waitFor(condition: () -> Boolean) = assertTrue(AppHost.runUntil(condition = condition))

    private fun count(event: String) = SignedInApp.analyticsEvents().count { it == event }

    @Test
    fun backgroundAndForegroundAreReportedAndForegroundReloadsWeatherUserDataAndAlerts() {
        SignedInApp.start()
        val weatherStates = mutableListOf<StatefulData<*>>()
        CyraNexApplication.appInjector.injectNow<ISelectedAssetUseCase>().selectedAssetWeatherData
            .observeForever { weatherStates.add(it) }
        waitFor { weatherStates.lastOrNull() is StatefulData.Success }

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        waitFor { count("Application Background") > 0 }
        waitFor { weatherStates.last() is StatefulData.Success }
        val opened = count("Application Opened")
        val requests = AppDriver.serverLog().size
        weatherStates.clear()

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitFor { count("Application Opened") > opened }
        waitFor { weatherStates.any { it is StatefulData.Loading } && weatherStates.last() is StatefulData.Success }
        waitFor {
            val newRequests = AppDriver.serverLog().drop(requests)
            newRequests.any { it.startsWith("GET api.forecast-backend.example/v4/users/me ") } &&
                newRequests.any { it.startsWith("GET api.forecast-backend.example/v4/notifications") }
        }
    }
}
