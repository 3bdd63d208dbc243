/*
 * Drives the daily forecast tab of a signed-in app under Robolectric. The first test opens the tab
 * through the bottom navigation and waits for the list's first row. It then compares the row count
 * with the selected asset's daily weather, switches the parameter selector, opens a row's details
 * sheet and expands and collapses its hourly view. The helpers openDailyTab, firstRowOf and
 * detailsShownIn run in that order, each waiting for the view the next one reads. The second test
 * recreates the screen with the sheet open and checks that the restored sheet keeps its day.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.dailyForecastFragment.ui.DailyForecastFragment
import co.cyranex.hypercast.modules.forecastDetails.ui.ForecastDetailsBottomSheet
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypercast.views.weatherParameterSelector.WeatherParameterSelectorGroup
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DailyForecastFragmentTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * Reads the text of view id in the row bound at position. The !! throws if that row has not
     * been laid out yet, so callers wait for the view holder before calling this.
     */
    private fun RecyclerView.row(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    private fun openDailyTab(core: CoreActivity): DailyForecastFragment {
        val main = AppDriver.mainNavigation(core)
        // Setting the selected item on the bottom navigation is what swaps the child fragment. The
        // wait needs both the instance and its visibility, since the fragment can be in the
        // manager before it is shown.
        main.requireView().findViewById<BottomNavigationView>(R.id.mainNavigationFragment_bottomNavigation).selectedItemId =
            R.id.bottomNavigationMenu_forecast
        AppDriver.waitUntil { main.childFragmentManager.fragments.any { it is DailyForecastFragment && it.isVisible } }
        return main.childFragmentManager.fragments.first { it is DailyForecastFragment } as DailyForecastFragment
    }

    private fun firstRowOf(daily: DailyForecastFragment): RecyclerView {
        val list = daily.requireView().findViewById<RecyclerView>(R.id.dailyForecastFragment_list)
        // An adapter with items is not enough, because the first view holder exists only after
        // layout, and row() dereferences that holder.
        AppDriver.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    private fun detailsShownIn(daily: DailyForecastFragment): ForecastDetailsBottomSheet {
        var sheet: ForecastDetailsBottomSheet? = null
        AppDriver.waitUntil {
            // The sheet is looked up again on every poll because it joins the fragment's child
            // manager only after the click. It counts as shown once its dry parameters view is
            // visible.
            sheet = daily.childFragmentManager.fragments.firstOrNull { it is ForecastDetailsBottomSheet } as ForecastDetailsBottomSheet?
            sheet?.view?.findViewById<View>(R.id.forecastDetailsFragment_dryParametersView)?.visibility == View.VISIBLE
        }
        return sheet!!
    }

    @Test
    fun oneRowPerDayAndARowOpensItsDetailsWithTheHourlyViewExpanding() {
        val core = AppDriver.launchSignedIn()
        val daily = openDailyTab(core)
        val list = firstRowOf(daily)

        // The expected count comes from the selected asset's weather in the injector. The cast
        // fails the test if that data is not a Success when it is read.
        val weather = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData.value
        assertEquals((weather as StatefulData.Success<SelectableAssetWeatherData>).data.weatherData.daily.size, list.adapter!!.itemCount)
        assertTrue(list.row(0, R.id.forecastDayItem_day).isNotEmpty() && list.row(0, R.id.forecastDayItem_date).isNotEmpty())
        assertTrue(list.row(0, R.id.forecastDayItem_maxMeasurement).contains("°"))

        val selector = daily.requireView().findViewById<WeatherParameterSelectorGroup>(R.id.dailyForecastFragment_weatherParameterSelector)
        // The selector's second child switches the shown measurement. The wait then holds only
        // once the first row's max value ends in % instead of °.
        selector.getChildAt(1).performClick()
        AppDriver.waitUntil { list.findViewHolderForAdapterPosition(0)?.let { list.row(0, R.id.forecastDayItem_maxMeasurement).endsWith("%") } == true }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val details = detailsShownIn(daily).requireView()
        // startsWith is used because the sheet's day text may hold more than the row's day.
        assertTrue(details.findViewById<TextView>(R.id.forecastDetailsFragment_day).text.startsWith(list.row(0, R.id.forecastDayItem_day)))
        val humidity = details.findViewById<View>(R.id.dryParametersForecastDetailsLayout_humidity)
        assertTrue(humidity.findViewById<TextView>(R.id.parameterView_value).text.endsWith("%"))

        val legend = details.findViewById<View>(R.id.parametersHourlyForecastView_legend)
        val label = details.findViewById<TextView>(R.id.parametersHourlyForecastView_detailsLabel)
        details.findViewById<View>(R.id.parametersHourlyForecastView_details).performClick()
        // Idles the main looper for a second, so the work posted by the click, and any animation
        // within that time, finishes before visibility and label are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, legend.visibility)
        assertEquals(core.getString(R.string.all_hidedetails), label.text.toString())
        details.findViewById<View>(R.id.parametersHourlyForecastView_details).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, legend.visibility)
        assertEquals(core.getString(R.string.all_showdetails), label.text.toString())
    }

    @Test
    fun openDetailsKeepTheirDayWhenTheScreenIsRecreated() {
        // A controller is kept so that recreate() can rebuild the activity as on a configuration
        // change.
        val screen = AppDriver.launchSignedInController()
        val daily = openDailyTab(screen.get())
        firstRowOf(daily).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val day = detailsShownIn(daily).requireView().findViewById<TextView>(R.id.forecastDetailsFragment_day).text.toString()
        assertTrue(day.isNotEmpty())

        screen.recreate()
        // The fragments are fetched again from the recreated activity, because the instances found
        // before recreation belong to the old one.
        val restored = AppDriver.mainNavigation(screen.get()).childFragmentManager.fragments.first { it is DailyForecastFragment }
        val details = detailsShownIn(restored as DailyForecastFragment).requireView()
        assertEquals(day, details.findViewById<TextView>(R.id.forecastDetailsFragment_day).text.toString())
    }
}
