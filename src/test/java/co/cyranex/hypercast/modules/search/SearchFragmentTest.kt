/*
 * Exercises the location search opened from a signed-in CoreActivity. It covers the rows for an
 * empty, a two-letter and a three-letter query, picking a prediction, and picking the current
 * location with and without a device fix. Rows are read by binding every adapter position into a
 * fresh holder, so the checks do not depend on which rows the RecyclerView has laid out. The
 * selection is read from the injected ISelectedAssetUseCase LiveData and the screen from the nav
 * host's controller. All waits assert that AppHost.runUntil reports the condition met.
 */
package co.cyranex.hypercast.modules.search

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.core.common.Coordinate
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.map.ui.MapFragment
import co.cyranex.hypercast.modules.search.ui.SearchFragment
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypmap.HYPMapContainerFragment
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Location search from a signed-in start (dana, org-1) with the Places stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * Asserting on runUntil's result makes a condition that never holds fail here, not at a later
     * and less clear check.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(AppHost.runUntil(condition = condition))

    /** Each row's text (header title or item name) with its view, bound through the adapter as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<Pair<String, View>> {
        // The cast lets createViewHolder and bindViewHolder take any holder; with no adapter set,
        // the list counts as having no rows, so waits keep polling.
        val adapter = list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return emptyList()
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val view = holder.itemView
            // Header rows carry searchHeader_title and item rows carry searchItem_name, and the
            // elvis takes whichever one the bound layout has.
            val text = view.findViewById<TextView>(R.id.searchHeader_title) ?: view.findViewById(R.id.searchItem_name)
            text.text.toString() to view
        }
    }

    private lateinit var core: CoreActivity
    private val navController get() = AppDriver.navHost(core).navController
    /**
     * This is resolved on first use. The empty observeForever keeps the LiveData active, so its
     * value keeps updating even though the test has no lifecycle owner.
     */
    private val selection by lazy {
        CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData.also { it.observeForever { } }
    }
    /**
     * This is null while the selection is loading or has failed, so waits on it just keep polling.
     */
    private val selected get() = selection.value as? StatefulData.Success<SelectableAssetWeatherData>

    /** A signed-in start, then the search that the Map tab's toolbar opens; its view. */
    private fun openSearch(): View {
        core = AppDriver.launchSignedIn()
        SearchFragment.open(AppDriver.mainNavigation(core))
        waitFor { navController.currentDestination?.id == R.id.searchFragment }
        return AppDriver.navHost(core).childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun pickCurrentLocation(list: RecyclerView) {
        waitFor { rows(list).any { it.first == "Current Location" } }
        rows(list).first { it.first == "Current Location" }.second.performClick()
    }

    @Test
    fun searchListsLocationsFiltersShortQueriesAndAsksPlacesFromThreeLetters() {
        val view = openSearch()
        val list = view.findViewById<RecyclerView>(R.id.searchFragment_list)
        val field = view.findViewById<SearchView>(R.id.searchFragment_textField)
        fun texts() = rows(list).map { it.first }

        // Empty query: the current location, the organization's saved locations and the hubs.
        waitFor { "Hubs" in texts() }
        val all = texts()
        // With an empty query, the list opens with the My location header, the Current Location
        // row and the organization header, in that order.
        assertEquals(listOf("My location", "Current Location", "Organization locations"), all.take(3))
        assertTrue(all.containsAll(listOf("Haifa Airport Hangar", "Tel Aviv Office", "Eilat Apron")))
        assertTrue(all.drop(all.indexOf("Hubs")).contains("Denver International Airport"))

        // Two letters: saved locations and hubs only, no Places predictions.
        field.setQuery("Te", false)
        // For "Te", the list must keep Denver International Airport, which has "te" only in lower
        // case, and drop Haifa Airport Hangar, which has no "te" at all. No Places results or
        // headers may appear.
        waitFor { texts().firstOrNull() == "Saved locations & hubs" }
        val short = texts()
        assertTrue(short.containsAll(listOf("Tel Aviv Office", "Denver International Airport")))
        assertFalse(short.contains("Haifa Airport Hangar") || short.contains("Search results") || short.contains("Texas"))

        // Three letters: Places predictions come first, the saved locations follow.
        field.setQuery("Tel", false)
        waitFor { texts().firstOrNull() == "Search results" }
        // This exact match also rules out every hub and every other saved location for "Tel".
        assertEquals(listOf("Search results", "Tel Aviv", "Saved locations & hubs", "Tel Aviv Office"), texts())

        // Picking the prediction fetches the place, selects it and closes the search.
        rows(list).first { it.first == "Tel Aviv" }.second.performClick()
        // The pick must first close the search back to main navigation; only then does the
        // selection turn into the fetched place.
        waitFor { navController.currentDestination?.id == R.id.mainNavigationFragment }
        waitFor { selected?.data?.asset?.location?.name == "Tel Aviv" }
    }

    @Test
    fun currentLocationSelectsTheDevicesFix() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.77; longitude = 35.21; time = System.currentTimeMillis() }
        // simulateLocation makes Robolectric's LocationManager report this GPS fix, so a fix is
        // already there when the search asks for one.
        shadowOf(AppDriver.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        pickCurrentLocation(openSearch().findViewById(R.id.searchFragment_list))

        waitFor { navController.currentDestination?.id == R.id.mainNavigationFragment }
        val at = Coordinate(31.77, 35.21)
        waitFor { selected?.data?.asset?.location?.coordinate == at }
        // The Map tab's map selects it and the toolbar shows its name.
        val map = AppDriver.mainNavigation(core).childFragmentManager.fragments.filterIsInstance<MapFragment>().single()
            .childFragmentManager.findFragmentById(R.id.mapFragment_mapContainer) as HYPMapContainerFragment
        var onMap: ISelectableMapAsset? = null
        // With core as the owner, this records each asset the map selects into onMap.
        map.observeSelectedAsset(core) { onMap = it }
        waitFor { onMap?.location?.coordinate == at }
        val title = core.findViewById<TextView>(R.id.mainNavigationToolbar_title)
        waitFor { title.text.toString() == at.displayName }
    }

    @Test
    fun currentLocationWithNoFixBeforeTheTimeoutShowsTheError() {
        shadowOf(AppDriver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        pickCurrentLocation(openSearch().findViewById(R.id.searchFragment_list))

        // A 15_000 limit in place of the default gives the location lookup time to run out; no fix
        // is simulated in this test.
        assertTrue(AppHost.runUntil(15_000) { ShadowToast.getTextOfLatestToast() == core.getString(R.string.could_not_find_device_location) })
        assertEquals(R.id.searchFragment, navController.currentDestination?.id)
        // The search stays open and the selection keeps Example HQ, so the failed lookup selected
        // nothing.
        assertEquals("Example HQ", selected?.data?.asset?.location?.name)
    }
}
