package co.cyranex.hypercast.modules.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.common.OverlayType
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.map.ui.MapFragment
import co.cyranex.hypercast.modules.map.ui.weatherParametersView.WeatherParametersView
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypmap.HYPMapContainerFragment
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.Intercom
import androidx.fragment.app.FragmentActivity
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.hypercast.modules.root.ui.RootActivity
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import co.cyranex.hypmap.R as MapR

/**
 * The map tab's jobs from a signed-in start against the stand-in server, read from the app's views and
 * the Google Maps stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MapJobsTest {
    private lateinit var host: FragmentActivity
    private lateinit var fragment: MapFragment
    private lateinit var container: HYPMapContainerFragment
    private lateinit var map: GoogleMap

    private val root get() = fragment.requireView()
    private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
    private val weather get() = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData
    private fun weatherData() = (weather.value as? StatefulData.Success<SelectableAssetWeatherData>)?.data

    /** One display frame: the map screen is drawn, as the device draws it. */
    private fun frame() {
        if (!::fragment.isInitialized || fragment.view == null) return
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Runs the main looper in step with the clock, a frame drawn each step, until [condition] holds. */
    private fun until(timeoutMillis: Long = 30_000, condition: () -> Boolean) =
        assertTrue("timed out", AppHost.runUntil(timeoutMillis) { frame(); condition() })

    /**
     * A signed-in start: the backend's token is stored and RootActivity, the launcher, refreshes it and
     * loads the user's data until it opens CoreActivity; the map tab is then hosted as the Map tab hosts it.
     */
    private fun start() {
        AppHost.startServer()
        AppHost.startContentProviders()
        val token = runBlocking { EnterpriseSignInApiFactory.get.signIn("dana@northwind.example", "Cyclone#2026") }.token
        SessionHelper.sessionToken = token
        HYPSecuredData.setStringBlocking(token, SecuredDataKey.Token)
        Robolectric.buildActivity(RootActivity::class.java).setup()
        val app = CyraNexApplication.applicationContext()
        until { generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == CoreActivity::class.java.name } }
        host = Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        fragment = MapFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        container = fragment.childFragmentManager.findFragmentById(R.id.mapFragment_mapContainer) as HYPMapContainerFragment
        val mapFragment = container.childFragmentManager.findFragmentById(MapR.id.hypMapContainerFragment_hypMapFragment)!!
            .childFragmentManager.findFragmentById(MapR.id.hypGoogleMapFragment_mapFragment) as SupportMapFragment
        var ready: GoogleMap? = null
        mapFragment.getMapAsync { ready = it }
        until { ready != null && weatherData() != null && view<TextView>(R.id.weatherParametersView_temperature).text.isNotEmpty() }
        map = ready!!
    }

    private fun keepsScreenOn() = host.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun intercomButtonShowsTheUnreadBadgeAndOpensTheMessenger() {
        start()
        until { view<View>(R.id.mapFragment_intercomMessengerButton).visibility == View.VISIBLE }
        IntercomManager.handleIntercomPush(RemoteMessage.Builder("to").addData("receiver", "intercom_sdk").build())
        val badge = view<TextView>(R.id.mapFragment_intercomMessengerBadge)
        until { badge.visibility == View.VISIBLE }
        assertEquals("1", badge.text.toString())

        view<View>(R.id.mapFragment_intercomMessengerButton).performClick()
        assertTrue(Intercom.client().isMessengerShown)
        until { badge.visibility != View.VISIBLE }
    }

    @Test
    fun aViewportChangeDuringPlayStopsItAndClearsTheScreenOnFlag() {
        start()
        container.zoomTo(9f)
        until { map.cameraPosition.zoom == 9f }
        view<View>(R.id.timeline_playPause).performClick()
        until(120_000) { keepsScreenOn() }

        map.performGestureMove(LatLng(32.0, 34.8), 9f)
        until { !keepsScreenOn() }
        val stoppedAt = container.getDate()!!.time
        AppHost.runUntil(1_000) { frame(); false }
        assertEquals(stoppedAt, container.getDate()!!.time)
    }
}
