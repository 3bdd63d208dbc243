package co.cyranex.hypercast.server

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.api.weather.timelines.HOURLY_STEP
import co.cyranex.api.weather.timelines.MINUTELY_STEP
import co.cyranex.api.weather.timelines.TimelinesWeatherApiFactory
import co.cyranex.core.common.Coordinate
import co.cyranex.network.ServerErrorException
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in, then the weather timeline, through the app's API and network layers to the stand-in server
 * (the hosts file and trust store of surefire's argLine point the app's hosts at it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInWeatherTimelineTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = StandIn.ensureRunning()
    }

    @Test
    fun signInThenWeatherTimeline() = runBlocking {
        val signIn = EnterpriseSignInApiFactory.get.signIn("dana@northwind.example", "Cyclone#2026")
        assertEquals(signIn.token, HYPSecuredData.getStringBlocking(SecuredDataKey.Token))

        // The weather host answers only to a token it issued: the saved one goes along as jwt.
        val timelines = TimelinesWeatherApiFactory.get(ApplicationProvider.getApplicationContext())
            .getTimeline(Coordinate(32.08, 34.78))

        assertEquals(listOf(MINUTELY_STEP, HOURLY_STEP), timelines.timelines.map { it.timestep })
        val hourly = timelines.timelines[1].intervals
        // now - 6 h to now + 108 h, one interval an hour
        assertTrue(hourly.size in 114..115)
        val point = hourly[0].toHYPTimelinePoint()
        assertNotNull(point.temperature)
        assertNotNull(hourly[0].values.weatherCode)
        assertTrue(hourly.zipWithNext().all { (a, b) -> b.startTime.time - a.startTime.time == 3_600_000L })
    }

    @Test
    fun wrongPasswordIsRefusedAndNothingSaved() = runBlocking {
        try {
            EnterpriseSignInApiFactory.get.signIn("omer@northwind.example", "not-the-password")
            fail("signed in with a wrong password")
        } catch (e: ServerErrorException) {
            assertEquals(401, e.code)
        }
        assertNull(HYPSecuredData.getStringBlocking(SecuredDataKey.Token))
    }
}
