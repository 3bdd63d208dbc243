/*
 * Builds a bare FragmentActivity holding HYPMapContainerFragment, walks down its child fragments
 * to the SupportMapFragment, and keeps the GoogleMap it yields so each test can drive the
 * container and read the result off the map. Shown tile overlays are told apart from hidden ones
 * only by transparency: 0.5 for the one on screen, 1 for preloaded ones. Most steps are followed
 * by AppHost.runUntil on a map condition, because the map reflects the container's calls only
 * after queued work runs.
 */
package co.cyranex.hypmap

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterEllipse
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterItem
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterMotionVector
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.OverlayType
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeterMetadata
import co.cyranex.core.models.internalBackendApi.lightningPerimeter.LightningPerimeters
import co.cyranex.hypercast.AppHost
import co.cyranex.hypmap.assets.concretes.PointMapAsset
import co.cyranex.hypmap.assets.concretes.SavedLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.layers.ILayerLoadListener
import co.cyranex.hypmap.layers.IOverlayTileBatchManager
import co.cyranex.hypmap.layers.MapTile
import co.cyranex.hypmap.layers.MapTileUtils
import co.cyranex.hypmap.layers.OverlayTileBatchManagerFactory
import co.cyranex.hypmap.layers.OverlayTileCacheFactory
import co.cyranex.hypmap.layers.StaticLayerViewModel
import co.cyranex.hypmap.lightning.LightningClustersManager
import co.cyranex.hypmap.lightning.domain.LightningClusterViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * The map jobs of hypmap, run through HYPMapContainerFragment (as the app reaches the map) on the
 * Google Maps stand-in, and read back from the stand-in map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HYPMapJobsTest {
    private lateinit var activity: FragmentActivity
    private lateinit var container: HYPMapContainerFragment
    /**
     * Set in setUp before every test; markers, overlays, camera and projection are all read from
     * this map.
     */
    private lateinit var map: GoogleMap

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        container = HYPMapContainerFragment()
        // commitNow attaches the container at once, so its child fragments can be looked up on the
        // next lines.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        // The map sits two fragment levels down: the container holds the hyp map fragment, which
        // in turn holds the SupportMapFragment.
        val hypMapFragment = container.childFragmentManager.findFragmentById(R.id.hypMapContainerFragment_hypMapFragment)!!
        val mapFragment = hypMapFragment.childFragmentManager
            .findFragmentById(R.id.hypGoogleMapFragment_mapFragment) as SupportMapFragment
        var readyMap: GoogleMap? = null
        mapFragment.getMapAsync { readyMap = it }
        // Both the map and a date on the container are awaited, so every test starts with a ready
        // map and a date already set.
        assertTrue(AppHost.runUntil { readyMap != null && container.getDate() != null })
        map = readyMap!!
    }

    @Test
    fun tileLayerIsShownAtTheMapDateWithTheTilesOfItsProvider() {
        val loadStates = mutableListOf<Boolean>()
        // The list is only touched under its own lock, both by this listener and by the reads at
        // the end.
        container.setLayerLoadListener(object : ILayerLoadListener {
            override fun onLayerLoadStateChanged(isLoading: Boolean) {
                synchronized(loadStates) { loadStates.add(isLoading) }
            }
        })
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        // The camera move is applied later, so the test waits until the map reports zoom 8.
        AppHost.runUntil { map.cameraPosition.zoom == 8f }
        // Tiles preloaded into the shared cache for the step the date rounds down to.
        val date = Date(1_800_000_123_456L)
        // Rounds down to a 10-minute step: 1_800_000_123_456 mod 600_000 is 123_456, so step is
        // 1_800_000_000_000, the time the container must land on.
        val step = date.time - date.time % 600_000L
        val png = byteArrayOf(7, 8, 9)
        val visibleTiles = container.getVisibleTiles()!!
        visibleTiles.forEach {
            // Each visible tile is cached for that step under its own identifier, so the overlay
            // can be filled from the cache.
            val tile = MapOverlayTile(it.x, it.y, it.zoom, step, OverlayType.Cyranex, png)
            OverlayTileCacheFactory.get.save(tile, tile.uniqueIdentifier)
        }

        container.setStaticLayers(listOf(StaticLayerViewModel(OverlayType.Cyranex)))
        container.setDate(date, 10)
        // Two overlays are expected, one shown for the current step and one hidden, as the
        // partition below checks.
        AppHost.runUntil { map.tileOverlays.size == 2 }

        assertEquals(step, container.getDate()!!.time)
        val (shown, hidden) = map.tileOverlays.partition { it.transparency == 0.5f }
        assertEquals(1, shown.size)
        assertEquals(listOf(1f), hidden.map { it.transparency })
        // Each visible tile loaded into the shown overlay must carry exactly the cached bytes.
        assertTrue(shown[0].awaitTiles(10_000))
        visibleTiles.forEach { assertArrayEquals(png, shown[0].getLoadedTile(it.x, it.y, it.zoom)!!.data) }
        // The hidden overlay is not asserted on; waiting lets its loading finish so the last
        // reported load state is final.
        hidden[0].awaitTiles(30_000)
        assertTrue(loadStates.contains(true))
        // The last state must be false, so loading that began was reported as ended.
        assertEquals(false, synchronized(loadStates) { loadStates.last() })
    }

    @Test
    fun playPreloadsEachStepsTilesIntoHiddenOverlaysThatTheDateThenShows() {
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        AppHost.runUntil { map.cameraPosition.zoom == 8f }
        container.setStaticLayers(listOf(StaticLayerViewModel(OverlayType.Cyranex)))
        val visibleTiles = container.getVisibleTiles()!!
        val start = 1_800_000_000_000L
        // One hour before start, for a first batch whose steps must not show up in the second
        // batch's result.
        val earlierStart = start - 3_600_000L
        val png = byteArrayOf(4, 2)
        // Five steps are cached: two for the earlier batch and three, 600_000 apart, for the batch
        // under test.
        listOf(earlierStart, earlierStart + 600_000L, start, start + 600_000L, start + 1_200_000L).forEach { step ->
            visibleTiles.forEach {
                val tile = MapOverlayTile(it.x, it.y, it.zoom, step, OverlayType.Cyranex, png)
                OverlayTileCacheFactory.get.save(tile, tile.uniqueIdentifier)
            }
        }
        // The batch manager is built outside the container, so its result can be checked before it
        // is handed over.
        val manager = OverlayTileBatchManagerFactory.get(CoroutineScope(Dispatchers.Main), activity)
        var loaded: List<MapOverlayTile>? = null
        val listener = object : IOverlayTileBatchManager.IOverlayTileBatchListener {
            override fun onOverlayTilesLoaded(overlayTypes: List<OverlayType>, loadedOverlayTiles: List<MapOverlayTile>) {
                loaded = loadedOverlayTiles
            }
            override fun onOverlayTilesFailed(throwable: Throwable) = throw throwable
        }
        manager.getOverlayTiles(visibleTiles, Date(earlierStart), Date(earlierStart + 600_000L), listOf(OverlayType.Cyranex), listener, 10)
        AppHost.runUntil { loaded != null }
        // Reset so the next wait ends only on the second batch's result.
        loaded = null

        manager.getOverlayTiles(visibleTiles, Date(start), Date(start + 1_200_000L), listOf(OverlayType.Cyranex), listener, 10)
        AppHost.runUntil { loaded != null }

        // Only this batch's three steps come back, all tiles of each.
        assertEquals(visibleTiles.size * 3, loaded!!.size)
        // Start and end both count: start to start + 1_200_000 in 600_000 steps gives three
        // timestamps.
        assertEquals(setOf(start, start + 600_000L, start + 1_200_000L), loaded!!.map { it.timestamp }.toSet())
        // progressPercent is exactly 1.0 once the batch is done.
        assertEquals(1.0, manager.progressPercent.value!!, 0.0)

        // Handing the tiles to the container adds one hidden overlay per step, three next to the
        // one already there, four in all.
        container.prepareMapOverlayTiles(listOf(OverlayType.Cyranex), loaded!!)
        AppHost.runUntil { map.tileOverlays.size == 4 }
        assertEquals(3, map.tileOverlays.count { it.transparency == 1f })

        // Choosing the middle step must show its preloaded overlay, so exactly one overlay ends up
        // at 0.5.
        container.setDate(Date(start + 600_000L), 10)
        AppHost.runUntil { true }
        val shown = map.tileOverlays.single { it.transparency == 0.5f }
        assertTrue(shown.awaitTiles(10_000))
        visibleTiles.forEach { assertArrayEquals(png, shown.getLoadedTile(it.x, it.y, it.zoom)!!.data) }
    }

    @Test
    fun savedLocationsInViewGetMarkersAndATapSelectsOne() {
        var selected: ISelectableMapAsset? = null
        container.observeSelectedAsset(activity, Observer { selected = it })
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        AppHost.runUntil { map.cameraPosition.zoom == 8f }
        val hangar = SavedLocationMapAsset("loc-1", "Haifa Airport Hangar", Coordinate(32.809, 35.043))
        // Far outside the view around Haifa, so it must get no marker.
        val farAway = SavedLocationMapAsset("loc-9", "Sydney", Coordinate(-33.9, 151.2))

        container.setDynamicAssets(listOf(hangar, farAway))
        AppHost.runUntil { map.markers.isNotEmpty() }
        // Only the asset inside the current view gets a marker.
        assertEquals(listOf(LatLng(32.809, 35.043)), map.markers.map { it.position })
        // An unselected saved location is drawn with the plain flag icon.
        assertEquals(R.drawable.ic_flag, map.markers[0].icon!!.resourceId)

        // The view is recorded just after its marker is drawn, so the tap is repeated until it lands.
        AppHost.runUntil {
            map.performClick(LatLng(32.809, 35.043))
            selected != null
        }

        assertEquals(hangar, selected)
        // Selection changes the marker's icon to the selected flag and still leaves one marker.
        assertEquals(R.drawable.ic_flag_selected, map.markers.single().icon!!.resourceId)
    }

    @Test
    fun visibleTilesCoverTheViewport() {
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        AppHost.runUntil { map.cameraPosition.zoom == 8f }

        val tiles = container.getVisibleTiles()!!
        // Haifa at zoom 8 lies in tile x 152, y 103.
        assertTrue(tiles.contains(MapTile(152, 103, 8)))
        assertTrue(tiles.all { it.zoom == 8 })
        // The count equals columns times rows, as a full rectangle of tiles would give.
        assertEquals(tiles.map { it.x }.distinct().size * tiles.map { it.y }.distinct().size, tiles.size)
    }

    @Test
    fun visibleTilesAcrossTheAntimeridianWrapAround() {
        // Longitudes 170 and -170, latitudes 10 and -10, zoom 3: with 8 columns 45 degrees wide,
        // 170 falls in column 7 and -170 in column 0, so the columns run 7 then 0 across the wrap,
        // and the two latitudes fall in rows 3 and 4.
        val tiles = MapTileUtils.getVisibleTiles(170.0, 10.0, -170.0, -10.0, 3)
        assertEquals(listOf(7, 0), tiles.map { it.x }.distinct())
        assertEquals(listOf(3, 4), tiles.map { it.y }.distinct())
    }

    @Test
    fun longPressDropsANamedPinAndSelectsIt() {
        var selected: ISelectableMapAsset? = null
        container.observeSelectedAsset(activity, Observer { selected = it })
        AppHost.runUntil { true }

        // A long press drops a pin there, and the test waits for it to become the selected asset.
        map.performLongClick(LatLng(32.8191, 34.9983))
        AppHost.runUntil { selected != null }

        val pin = selected as PointMapAsset
        // Robolectric's geocoder finds no address, so the pin is named by its coordinate.
        assertEquals("32.819, 34.998", pin.location.name)
        assertEquals(listOf(LatLng(32.8191, 34.9983)), map.markers.map { it.position })
        // The pin lies inside the visible region after the drop.
        assertTrue(map.projection.visibleRegion.latLngBounds.contains(LatLng(32.8191, 34.9983)))
    }

    @Test
    fun lightningClustersInViewAreDrawnAsGroundOverlays() {
        container.moveTo(Coordinate(32.8, 35.0), 8f)
        AppHost.runUntil { map.cameraPosition.zoom == 8f }
        // The manager is built straight on the map, so clusters can be fed to it without the
        // container.
        val manager = LightningClustersManager(activity, map, CoroutineScope(Dispatchers.Main))
        val inView = cluster(32.9, 35.1)
        val farAway = cluster(-33.9, 151.2)

        // Only the cluster inside the view is drawn and kept in the dictionary.
        manager.refreshClusters(listOf(inView, farAway))
        AppHost.runUntil { manager.lightningClustersDictionary.isNotEmpty() }

        val overlay = map.groundOverlays.single()
        assertEquals(inView.latLng, overlay.position)
        // The overlay's width equals its bitmap's width in pixels.
        assertEquals(overlay.image.bitmap.width.toFloat(), overlay.width)
        assertEquals(setOf(inView), manager.lightningClustersDictionary.keys)

        // Moving over the far cluster draws it and takes the other off once the camera settles
        // (HYPGoogleMap hands its camera-idle events to the manager the same way).
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(farAway.latLng, 8f))
        AppHost.runUntil { map.cameraPosition.target == farAway.latLng }
        manager.onCameraIdle()
        AppHost.runUntil { manager.lightningClustersDictionary.keys == setOf(farAway) }
        assertEquals(farAway.latLng, map.groundOverlays.single().position)
        assertEquals(setOf(farAway), manager.lightningClustersDictionary.keys)
    }

    @Test
    fun lightningPerimetersAreRingedAroundTheSelectionWhileLightningIsShown() {
        // The long press gives a selected point to ring; the perimeters are 5 and 10 with a color
        // each.
        map.performLongClick(LatLng(32.8191, 34.9983))
        container.setLightningRadius(LightningPerimeters(listOf(5.0, 10.0),
            listOf(LightningPerimeterMetadata(5.0, "#D32F2F"), LightningPerimeterMetadata(10.0, "#F57C00"))))
        // With no lightning layer shown, no rings may appear, so this short bounded wait is
        // expected to run out.
        AppHost.runUntil(2_000) { map.groundOverlays.isNotEmpty() }
        assertTrue(map.groundOverlays.isEmpty())

        // Turning on the lightning layer draws the rings around the selected pin as one ground
        // overlay.
        container.setStaticLayers(listOf(StaticLayerViewModel(OverlayType.Lightning)))
        AppHost.runUntil { map.groundOverlays.isNotEmpty() }

        val rings = map.groundOverlays.single()
        assertEquals(LatLng(32.8191, 34.9983), rings.position)
        // One bitmap pixel stands for 10 m, and the 10 mile ring spans about 32 km.
        assertEquals(rings.image.bitmap.width * 10f, rings.width)
        // 16_093 m is about 10 miles, so a width above twice that spans the 10 mile ring's
        // diameter.
        assertTrue(rings.width > 2 * 16_093f)
        // Clearing the static layers must take the rings off again.
        container.setStaticLayers(emptyList())
        AppHost.runUntil { map.groundOverlays.isEmpty() }
        assertTrue(map.groundOverlays.isEmpty())
    }

    @Test
    fun lightningLayerThatFailsToLoadEndsTheLoadingState() {
        val loadStates = mutableListOf<Boolean>()
        container.setLayerLoadListener(object : ILayerLoadListener {
            override fun onLayerLoadStateChanged(isLoading: Boolean) {
                synchronized(loadStates) { loadStates.add(isLoading) }
            }
        })

        // Nobody is signed in, so the lightning fetch fails.
        container.setStaticLayers(listOf(StaticLayerViewModel(OverlayType.Lightning)))
        // Waits for two states, the start and the end of loading, rather than a fixed time.
        AppHost.runUntil { synchronized(loadStates) { loadStates.size >= 2 } }

        // Exactly true then false: a failed fetch must still end the loading state.
        assertEquals(listOf(true, false), synchronized(loadStates) { loadStates.toList() })
    }

    /**
     * Builds a cluster around the given center; only the position differs between the clusters
     * these tests use.
     */
    private fun cluster(latitude: Double, longitude: Double) = LightningClusterViewModel(
        LightningClusterItem(
            LightningClusterEllipse(latitude, longitude, 0.2, 0.1, 30.0),
            LightningClusterMotionVector(90.0, 20.0),
            0.01
        )
    )
}
