package co.cyranex.hypercast.modules.search

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.search.ui.SearchFragment
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.statefulLiveData.core.StatefulData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Location search from a signed-in start (dana, org-1) with the Places stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    private fun waitFor(condition: () -> Boolean) = assertTrue(AppHost.runUntil(condition = condition))

    /** Each row's text (header title or item name) with its view, bound through the adapter as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(list: RecyclerView): List<Pair<String, View>> {
        val adapter = list.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return emptyList()
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val view = holder.itemView
            val text = view.findViewById<TextView>(R.id.searchHeader_title) ?: view.findViewById(R.id.searchItem_name)
            text.text.toString() to view
        }
    }

    @Test
    fun searchListsLocationsFiltersShortQueriesAndAsksPlacesFromThreeLetters() {
        val core = AppDriver.launchSignedIn()
        SearchFragment.open(AppDriver.mainNavigation(core))
        val navController = AppDriver.navHost(core).navController
        waitFor { navController.currentDestination?.id == R.id.searchFragment }
        val view = AppDriver.navHost(core).childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.searchFragment_list)
        val field = view.findViewById<SearchView>(R.id.searchFragment_textField)
        fun texts() = rows(list).map { it.first }

        // Empty query: the current location, the organization's saved locations and the hubs.
        waitFor { "Hubs" in texts() }
        val all = texts()
        assertEquals(listOf("My location", "Current Location", "Organization locations"), all.take(3))
        assertTrue(all.containsAll(listOf("Haifa Airport Hangar", "Tel Aviv Office", "Eilat Apron")))
        assertTrue(all.drop(all.indexOf("Hubs")).contains("Denver International Airport"))

        // Two letters: saved locations and hubs only, no Places predictions.
        field.setQuery("Te", false)
        waitFor { texts().firstOrNull() == "Saved locations & hubs" }
        val short = texts()
        assertTrue(short.containsAll(listOf("Tel Aviv Office", "Denver International Airport")))
        assertFalse(short.contains("Haifa Airport Hangar") || short.contains("Search results") || short.contains("Texas"))

        // Three letters: Places predictions come first, the saved locations follow.
        field.setQuery("Tel", false)
        waitFor { texts().firstOrNull() == "Search results" }
        assertEquals(listOf("Search results", "Tel Aviv", "Saved locations & hubs", "Tel Aviv Office"), texts())

        // Picking the prediction fetches the place, selects it and closes the search.
        rows(list).first { it.first == "Tel Aviv" }.second.performClick()
        waitFor { navController.currentDestination?.id == R.id.mainNavigationFragment }
        val selected = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData
        selected.observeForever { }
        waitFor { (selected.value as? StatefulData.Success<SelectableAssetWeatherData>)?.data?.asset?.location?.name == "Tel Aviv" }
    }
}
