package co.cyranex.hypercast.modules.dailyForecastFragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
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

    private fun RecyclerView.row(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun oneRowPerDayAndARowOpensItsDetailsWithTheHourlyViewExpanding() {
        val core = AppDriver.launchSignedIn()
        val main = AppDriver.mainNavigation(core)
        main.requireView().findViewById<BottomNavigationView>(R.id.mainNavigationFragment_bottomNavigation).selectedItemId =
            R.id.bottomNavigationMenu_forecast
        AppDriver.waitUntil { main.childFragmentManager.fragments.any { it is DailyForecastFragment && it.isVisible } }
        val daily = main.childFragmentManager.fragments.first { it is DailyForecastFragment } as DailyForecastFragment
        val list = daily.requireView().findViewById<RecyclerView>(R.id.dailyForecastFragment_list)
        AppDriver.waitUntil { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        val weather = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData.value
        assertEquals((weather as StatefulData.Success<SelectableAssetWeatherData>).data.weatherData.daily.size, list.adapter!!.itemCount)
        assertTrue(list.row(0, R.id.forecastDayItem_day).isNotEmpty() && list.row(0, R.id.forecastDayItem_date).isNotEmpty())
        assertTrue(list.row(0, R.id.forecastDayItem_maxMeasurement).contains("°"))

        val selector = daily.requireView().findViewById<WeatherParameterSelectorGroup>(R.id.dailyForecastFragment_weatherParameterSelector)
        selector.getChildAt(1).performClick()
        AppDriver.waitUntil { list.findViewHolderForAdapterPosition(0)?.let { list.row(0, R.id.forecastDayItem_maxMeasurement).endsWith("%") } == true }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var sheet: ForecastDetailsBottomSheet? = null
        AppDriver.waitUntil {
            sheet = daily.childFragmentManager.fragments.firstOrNull { it is ForecastDetailsBottomSheet } as ForecastDetailsBottomSheet?
            sheet?.view?.findViewById<View>(R.id.forecastDetailsFragment_dryParametersView)?.visibility == View.VISIBLE
        }
        val details = sheet!!.requireView()
        assertTrue(details.findViewById<TextView>(R.id.forecastDetailsFragment_day).text.startsWith(list.row(0, R.id.forecastDayItem_day)))
        val humidity = details.findViewById<View>(R.id.dryParametersForecastDetailsLayout_humidity)
        assertTrue(humidity.findViewById<TextView>(R.id.parameterView_value).text.endsWith("%"))

        val legend = details.findViewById<View>(R.id.parametersHourlyForecastView_legend)
        val label = details.findViewById<TextView>(R.id.parametersHourlyForecastView_detailsLabel)
        details.findViewById<View>(R.id.parametersHourlyForecastView_details).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, legend.visibility)
        assertEquals(core.getString(R.string.all_hidedetails), label.text.toString())
        details.findViewById<View>(R.id.parametersHourlyForecastView_details).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, legend.visibility)
        assertEquals(core.getString(R.string.all_showdetails), label.text.toString())
    }
}
