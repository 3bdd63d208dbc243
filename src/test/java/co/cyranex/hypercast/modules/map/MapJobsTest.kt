package co.cyranex.hypercast.modules.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.map.ui.MapFragment
import co.cyranex.hypercast.modules.map.ui.weatherParametersView.WeatherParametersView
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypercast.utils.chart.CustomLineChart
import co.cyranex.hypmap.HYPMapContainerFragment
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import co.cyranex.hypmap.R as MapR

/**
 * The map tab's jobs from a signed-in start against the stand-in server, read from the app's views and
 * the Google Maps stand-in.
 */
@RunWith(AndroidJUnit4::class)
class MapJobsTest {
    private lateinit var core: CoreActivity
    private lateinit var fragment: MapFragment
    private lateinit var container: HYPMapContainerFragment
    private lateinit var map: GoogleMap

    private val root get() = fragment.requireView()
    private fun <T : View> view(id: Int): T = root.findViewById<T>(id)!!
    private val weather get() = CyraNexApplication.appInjector.injectNow<ISelectedAssetUseCase>().selectedAssetWeatherData
    private fun weatherData() = (weather.value as? StatefulData.Success<SelectableAssetWeatherData>)?.data

    /** One display frame: the map screen is drawn, as the device draws it, and the main looper runs. */
    private fun frame() {
        root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    /** Runs the main looper in step with the clock, a frame drawn each step, until [condition] holds. */
    private fun until(timeoutMillis: Long = 30_000, condition: () -> Boolean) =
        assertTrue("timed out", AppHost.runUntil(timeoutMillis) { frame(); condition() })

    private fun start() {
        core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)
        AppDriver.waitUntil { main.childFragmentManager.fragments.any { it is MapFragment && it.isVisible } }
        fragment = main.childFragmentManager.fragments.first { it is MapFragment } as MapFragment
        container = fragment.childFragmentManager.findFragmentById(R.id.mapFragment_mapContainer) as HYPMapContainerFragment
        val mapFragment = container.childFragmentManager.findFragmentById(MapR.id.hypMapContainerFragment_hypMapFragment)!!
            .childFragmentManager.findFragmentById(MapR.id.hypGoogleMapFragment_mapFragment) as SupportMapFragment
        var ready: GoogleMap? = null
        mapFragment.getMapAsync { ready = it }
        until { ready != null && weatherData() != null && view<TextView>(R.id.weatherParametersView_temperature).text.isNotEmpty() }
        map = ready!!
    }

    private fun chart() = view<CustomLineChart>(R.id.timeline_chart)
    private fun keepsScreenOn() = core.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0

    @Test
    fun weatherPanelShowsTheNowPointExpandsAndShowsTheMetarOfTheNearestAirport() {
        start()
        val data = weatherData()!!
        val now = data.weatherData.timeline.points.first { it.observationTime.value!!.time / 60_000 == data.requestDate.time / 60_000 }
        assertEquals("${now.temperature!!.amount.toInt()}${now.temperature!!.units.displayName}",
            view<TextView>(R.id.weatherParametersView_temperature).text.toString())
        assertEquals(core.getString(R.string.time_badge_now), view<TextView>(R.id.weatherParametersView_timeBadge).text.toString())
        val rows = view<RecyclerView>(R.id.weatherParametersView_contentRecyclerView)
        assertEquals(6, rows.adapter!!.itemCount)

        view<View>(R.id.weatherParametersView_overlayButton).performClick()
        until { view<View>(R.id.mapFragment_layersButtonContainer).visibility == View.GONE }
        assertEquals(View.GONE, view<View>(R.id.mapFragment_centerMapButton).visibility)
        view<View>(R.id.weatherParametersView_overlayButton).performClick()
        until { view<View>(R.id.mapFragment_layersButtonContainer).visibility == View.VISIBLE }

        view<View>(R.id.secondButton).performClick()
        until { (rows.adapter?.itemCount ?: 0) > 0 && rows.adapter !== null && rows.findViewHolderForAdapterPosition(0) != null &&
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.metarParameters) != null }
        val raw = rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.metarParameters)!!.text.toString()
        assertTrue(raw, raw.startsWith("METAR LLHA") || raw.contains(" LLHA "))
        assertTrue(view<TextView>(R.id.weatherParametersView_metarMessage).visibility != View.VISIBLE)
    }

    @Test
    fun timelineScrubsZoomsPlaysTheTilesAndStopsOnTouch() {
        start()
        val temperature = view<TextView>(R.id.weatherParametersView_temperature)
        val badge = view<TextView>(R.id.weatherParametersView_timeBadge)
        // Scrub 30 minutes ahead: the panel shows a nowcast point and the map's date follows it.
        chart().centerViewTo(30f, 0f, com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT)
        until { badge.text.toString() == core.getString(R.string.time_badge_nowcast) }
        val requestMinute = weatherData()!!.requestDate.time / 60_000
        until { container.getDate()?.let { it.time / 60_000 - requestMinute in 25..35 } == true }

        val scale = chart().scaleX
        view<View>(R.id.timeline_zoomIn).performClick()
        assertEquals(scale * 2, chart().scaleX)
        view<View>(R.id.timeline_nowButton).performClick()
        until { badge.text.toString() == core.getString(R.string.time_badge_now) }
        assertTrue(temperature.text.isNotEmpty())

        container.zoomTo(9f)
        AppDriver.waitUntil { map.cameraPosition.zoom == 9f }
        view<View>(R.id.timeline_playPause).performClick()
        until(120_000) { keepsScreenOn() }
        assertTrue(AppDriver.serverLog().any { it.contains("/v4/map/tile/9/") && it.contains("/precipitationIntensity/") })
        val playedFrom = container.getDate()!!.time
        until { container.getDate()!!.time > playedFrom }

        view<View>(R.id.timeline_playPause).performClick()
        until { !keepsScreenOn() }
        val paused = container.getDate()!!.time
        AppHost.runUntil(1_000) { frame(); false }
        assertEquals(paused, container.getDate()!!.time)

        view<View>(R.id.timeline_playPause).performClick()
        until { keepsScreenOn() }
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        chart().dispatchTouchEvent(down)
        until { !keepsScreenOn() }
    }

    @Test
    fun layersPanelShowsOneTileLayerAtATimeAndTheLegendItsRows() {
        start()
        view<View>(R.id.mapFragment_layersButton).performClick()
        until { view<View>(R.id.mapFragment_layersManagerView).visibility == View.VISIBLE }
        val layers = view<RecyclerView>(R.id.layersManagerView_layersRecyclerView)
        fun switchOf(position: Int) = layers.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Switch>(R.id.layerViewHolder_switch)!!
        until { layers.findViewHolderForAdapterPosition(2) != null }
        assertTrue(switchOf(0).isChecked)

        // Temperature (third row) replaces precipitation: the map's tiles come from the temperature layer.
        switchOf(2).performClick()
        until { !switchOf(0).isChecked }
        until(60_000) { AppDriver.serverLog().any { it.contains("/v4/map/tile/") && it.contains("/temperature/") } }
        until { view<View>(R.id.mapFragment_layersButtonProgressBar).visibility != View.VISIBLE }

        view<View>(R.id.mapFragment_closeButton).performClick()
        until { view<View>(R.id.mapFragment_layersManagerView).visibility != View.VISIBLE }
        view<View>(R.id.mapFragment_legendButton).performClick()
        until { view<View>(R.id.mapFragment_legendView).visibility == View.VISIBLE }
        val legend = view<RecyclerView>(R.id.legendView_contentRecyclerView)
        until { legend.adapter!!.itemCount > 0 && legend.findViewHolderForAdapterPosition(0) != null }
        val titles = (0 until legend.adapter!!.itemCount).mapNotNull {
            legend.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.legendItemViewHolder_title)?.text?.toString()
        }
        assertTrue(titles.toString(), titles.isNotEmpty())
        assertTrue(titles.toString(), titles.none { it == core.getString(R.string.rain_legend_label) })
        view<View>(R.id.mapFragment_closeButton).performClick()
        until { view<View>(R.id.mapFragment_legendView).visibility != View.VISIBLE }
    }

    @Test
    fun longPressDropsANamedPinThatLoadsItsWeatherAndCentreMapReturnsToIt() {
        start()
        // The organization's saved locations are drawn.
        until { map.markers.any { it.position == LatLng(32.809, 35.043) } }

        map.performLongClick(LatLng(31.5, 34.5))
        until { weatherData()?.asset is PointMapAsset }
        val pin = weatherData()!!.asset as PointMapAsset
        assertEquals("31.500, 34.500", pin.location.name)
        assertTrue(AppDriver.serverLog().any { it.contains("34.5") && it.contains("31.5") })

        container.moveTo(co.cyranex.core.common.Coordinate(29.0, 35.0), 7f)
        AppDriver.waitUntil { map.cameraPosition.target.latitude == 29.0 }
        view<View>(R.id.mapFragment_centerMapButton).performClick()
        until { map.cameraPosition.target.latitude in 31.0..32.0 }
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
    fun aViewportChangeDuringPlayStopsItAndClearsTheScreenOnFlag() {
        start()
        container.zoomTo(9f)
        AppDriver.waitUntil { map.cameraPosition.zoom == 9f }
        view<View>(R.id.timeline_playPause).performClick()
        until(120_000) { keepsScreenOn() }

        map.performGestureMove(LatLng(32.0, 34.8), 9f)
        until { !keepsScreenOn() }
        assertEquals(MapFragment.TimelinePlayState.STOPPED, fragment.timelinePlayState)
    }
}
