package co.cyranex.hypercast.modules.map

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
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.push.SignedInApp
import co.cyranex.core.common.Coordinate
import androidx.core.content.ContextCompat
import android.os.SystemClock
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import co.cyranex.hypmap.R as MapR

/**
 * The map tab's jobs from a signed-in start against the stand-in server, read from the app's views and
 * the Google Maps stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MapJobsTest {
    private lateinit var host: FragmentActivity
    private lateinit var fragment: MapFragment
    private lateinit var container: HYPMapContainerFragment
    private lateinit var map: GoogleMap

    private val root get() = fragment.requireView()
    private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
    private val weather get() = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData
    private fun weatherData() = (weather.value as? StatefulData.Success<SelectableAssetWeatherData>)?.data

    private var drawn = false

    /**
     * One display frame: the map screen is drawn when its timeline chart has changed (or was never drawn), as
     * the device redraws it; the chart's draw moves the timeline's current point.
     */
    private fun frame() {
        if (!::fragment.isInitialized || fragment.view == null || drawn && !view<View>(R.id.timeline_chart).isDirty) return
        drawn = true
        AppDriver.drawFrame(host)
    }

    /** Runs the main looper in step with the clock, a frame drawn each step, until [condition] holds. */
    private fun until(timeoutMillis: Long = 30_000, condition: () -> Boolean) =
        assertTrue("timed out", AppHost.runUntil(timeoutMillis) { frame(); condition() })

    /**
     * A signed-in start: RootActivity, the launcher, refreshes the stored token and loads the user's data
     * until it opens CoreActivity, whose main navigation shows the Map tab.
     */
    private fun start() {
        val core = AppDriver.launchSignedIn()
        host = core
        val tabs = AppDriver.mainNavigation(core).childFragmentManager
        until(60_000) { tabs.fragments.any { it is MapFragment && it.isVisible } }
        fragment = tabs.fragments.filterIsInstance<MapFragment>().single()
        container = fragment.childFragmentManager.findFragmentById(R.id.mapFragment_mapContainer) as HYPMapContainerFragment
        val mapFragment = container.childFragmentManager.findFragmentById(MapR.id.hypMapContainerFragment_hypMapFragment)!!
            .childFragmentManager.findFragmentById(MapR.id.hypGoogleMapFragment_mapFragment) as SupportMapFragment
        var ready: GoogleMap? = null
        mapFragment.getMapAsync { ready = it }
        // The header fills from the timeline's current point, which comes only once the timeline is drawn.
        until { ready != null && weatherData() != null && view<TextView>(R.id.weatherParametersView_temperature).text.isNotEmpty() }
        assertTrue(view<TextView>(R.id.weatherParametersView_date).text.isNotEmpty())
        assertTrue(view<View>(R.id.mapFragment_timelineView).height > 0)
        map = ready!!
    }

    /** A finger's tap at the middle of [target] on the screen, which goes to whatever is drawn on top there. */
    private fun tap(target: View) {
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val x = at[0] + target.width / 2f
        val y = at[1] + target.height / 2f
        val t = SystemClock.uptimeMillis()
        host.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        host.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    private fun keepsScreenOn() = host.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    private fun events() = SignedInApp.analyticsEvents()

    private fun LatLng.near(other: LatLng) = Math.abs(latitude - other.latitude) + Math.abs(longitude - other.longitude) < 1e-6

    private fun rows(id: Int) = view<RecyclerView>(id).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /**
     * The test's work ends with it, as with its process on a device: the map's outstanding tile requests, and
     * the session, which the next test's Application would otherwise still see when it adds its lifecycle
     * observer to the process-wide lifecycle that this test left started, and reload user data without a token.
     */
    @After
    fun end() {
        if (::map.isInitialized) map.tileOverlays.forEach { it.awaitTiles(60_000) }
        AppDriver.endSession()
    }

    @Test
    fun savedLocationsAreDrawnATapSelectsOneAndItsMetarAndALongPressDropsAPin() {
        start()
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        val hangar = LatLng(32.809, 35.043)
        until { map.markers.any { it.position.near(hangar) } }
        // The markers are filtered off the main thread: the tap waits until that is done.
        AppHost.runUntil(1_000) { false }
        until { map.performClick(hangar); weatherData()?.asset?.location?.name == "Haifa Airport Hangar" }
        until { weatherData()?.weatherData?.nearestAirport != null }

        view<View>(R.id.weatherParametersView_parametersMetarToggle).findViewById<View>(R.id.secondButton).performClick()
        view<View>(R.id.weatherParametersView_overlayButton).performClick()
        until { rows(R.id.weatherParametersView_contentRecyclerView).size >= 2 }
        val (latest, older) = rows(R.id.weatherParametersView_contentRecyclerView)
        assertTrue(latest.findViewById<TextView>(R.id.metarParameters).text.startsWith("LLHA "))
        // Observations an hour old or more are coloured as stale.
        assertEquals(ContextCompat.getColor(host, R.color.pinkish_red), older.findViewById<TextView>(R.id.timeLabel).currentTextColor)
        older.findViewById<View>(R.id.parentLayout).performClick()
        assertEquals(View.VISIBLE, older.findViewById<View>(R.id.humanReadableLayout).visibility)
        assertTrue(older.findViewById<TextView>(R.id.temperatureLabel).text.endsWith("°C"))

        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(LatLng(31.0, 34.0), 8f))
        view<View>(R.id.mapFragment_centerMapButton).performClick()
        until { map.cameraPosition.target.near(hangar) }

        map.performLongClick(LatLng(32.7, 35.1))
        until { weatherData()?.asset?.location?.coordinate?.let { LatLng(it.latitude, it.longitude).near(LatLng(32.7, 35.1)) } == true }
        until { events().containsAll(listOf("Map Viewed", "Saved Location Selected", "Parameter Menu Opened", "METAR Opened", "METAR Help Selected", "Map Center Clicked", "Pin Dropped")) }
    }

    @Test
    fun layersPanelShowsOneTileLayerAtATimeAndTheLegendShowsItsRows() {
        start()
        view<View>(R.id.mapFragment_layersButton).performClick()
        until { view<View>(R.id.mapFragment_layersManagerView).visibility == View.VISIBLE }
        val requests = AppDriver.serverLog().size
        // Every row's switch takes a touch at its place on the screen, on and off, and the panel stays open.
        val list = view<RecyclerView>(R.id.layersManagerView_layersRecyclerView)
        for (position in 0 until list.adapter!!.itemCount) repeat(2) {
            list.scrollToPosition(position)
            until { !list.isLayoutRequested && list.findViewHolderForAdapterPosition(position) != null }
            val switch = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Switch>(R.id.layerViewHolder_switch)
            val wasChecked = switch.isChecked
            tap(switch)
            until(5_000) { switch.isChecked != wasChecked }
            assertEquals(View.VISIBLE, view<View>(R.id.mapFragment_layersManagerView).visibility)
        }
        list.scrollToPosition(0)
        until { !list.isLayoutRequested }
        val temperature = rows(R.id.layersManagerView_layersRecyclerView)
            .single { it.findViewById<TextView>(R.id.layerViewHolder_title).text == OverlayType.Temperature.title }
        temperature.findViewById<Switch>(R.id.layerViewHolder_switch).performClick()
        until { AppDriver.serverLog().drop(requests).any { it.contains("/v4/map/tile/") && it.contains("/temperature/") } }
        val checked = rows(R.id.layersManagerView_layersRecyclerView).filter { it.findViewById<Switch>(R.id.layerViewHolder_switch).isChecked }
            .map { it.findViewById<TextView>(R.id.layerViewHolder_title).text }
        // Lightning isn't a tile layer, so it stays on beside the one tile layer.
        assertEquals(listOf(OverlayType.Lightning.title, OverlayType.Temperature.title), checked)

        tap(view(R.id.mapFragment_closeButton))
        until { view<View>(R.id.mapFragment_layersManagerView).visibility != View.VISIBLE }
        view<View>(R.id.mapFragment_legendButton).performClick()
        until { view<View>(R.id.mapFragment_legendView).visibility == View.VISIBLE && rows(R.id.legendView_contentRecyclerView).isNotEmpty() }
        val legend = rows(R.id.legendView_contentRecyclerView)
        assertTrue(legend.all { it.height > 0 })
        val titles = legend.map { it.findViewById<TextView>(R.id.legendItemViewHolder_title).text.toString() }
        assertTrue(titles.toString(), titles.contains(OverlayType.Temperature.title) && !titles.contains(host.getString(R.string.rain_legend_label)))
        until { events().containsAll(listOf("Layers Panel Opened", "Layers Panel Closed")) }
    }

    @Test
    fun timelineZoomsScrubsTheMapDateAndReturnsToNow() {
        start()
        val chart = view<View>(R.id.timeline_chart) as com.github.mikephil.charting.charts.LineChart
        val now = container.getDate()!!.time
        val scale = chart.scaleX
        view<View>(R.id.timeline_zoomOut).performClick()
        assertEquals(scale / 2, chart.scaleX)

        val t = SystemClock.uptimeMillis()
        val y = chart.height / 2f
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.width * 0.8f, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, chart.width * 0.5f, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, chart.width * 0.2f, y, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, chart.width * 0.2f, y, 0))
        until { container.getDate()!!.time > now }

        view<View>(R.id.timeline_nowButton).performClick()
        // The map's date is the now point's, rounded down to the tiles' 10 minute step.
        until { Math.abs(container.getDate()!!.time - now) < 600_000 }
        until { events().containsAll(listOf("Timeline Zoomed", "Timeline Time Selected")) }
    }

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
    fun pauseHoldsTheMapDateAndPlayResumesFromIt() {
        start()
        container.zoomTo(9f)
        until { map.cameraPosition.zoom == 9f }
        val playPause = view<View>(R.id.timeline_playPause)
        until { container.getDate() != null }
        val startedAt = container.getDate()!!.time
        playPause.performClick()
        // Pause reports the play only once it has reached a point, as the map date moving on shows.
        until(120_000) { keepsScreenOn() && container.getDate()!!.time > startedAt }

        playPause.performClick()
        until { !keepsScreenOn() }
        // The last step's 100 ms centring of the chart ends first; the paused index follows the chart's centre.
        AppHost.runUntil(500) { frame(); false }
        val pausedAt = container.getDate()!!.time
        AppHost.runUntil(1_000) { frame(); false }
        assertEquals(pausedAt, container.getDate()!!.time)

        playPause.performClick()
        until { keepsScreenOn() && container.getDate()!!.time > pausedAt }
        until { events().containsAll(listOf("Timeline Play Started", "Timeline Play Stopped")) }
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
