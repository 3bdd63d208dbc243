/*
 * Shows a vertical list of daily forecast items and lets the user switch which weather measurement
 * every item displays. In onViewRecreated the parameter selector is set back to the remembered
 * measurement type. In onViewRestored the fragment starts observing the view model's successful
 * forecast lists and pushes each one into a single adapter that lives as long as the fragment, not
 * the view. Tapping an item's details opens one shared bottom sheet for that item's date. Selector
 * changes after the first callback are reported to analytics.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import co.cyranex.hypercast.databinding.FragmentDailyForecastBinding
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.modules.dailyForecastFragment.di.IDailyForecastInjectable
import co.cyranex.hypercast.modules.forecastDetails.ui.ForecastDetailsBottomSheet
import co.cyranex.hypercast.modules.mainNavigation.ui.NavigationFragment
import co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui.MainNavigationToolbarView
import co.cyranex.hypercast.services.analytics.AnalyticsParameter
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.views.weatherParameterSelector.MeasurementType
import co.cyranex.hypercast.views.weatherParameterSelector.WeatherParameterSelectorGroup
import co.cyranex.statefulLiveData.core.observeSuccess
import org.rewedigital.katana.androidx.viewmodel.viewModel

/**
 * Starting value for both the adapter and the selector until the user picks another measurement
 * type.
 */
private val DEFAULT_MEASUREMENT_TYPE = MeasurementType.Temperature

class DailyForecastFragment : NavigationFragment<FragmentDailyForecastBinding>(),
    IDailyForecastInjectable {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDailyForecastBinding.inflate(inflater, container, false)

    override fun onViewRecreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    override fun onViewRestored(view: View, savedInstanceState: Bundle?) {
        observeDailyForecast()
    }

    override fun setNavigationToolbar(navigationToolbarableFragment: INavigationToolbarableFragment) {
        // Asks for the main navigation toolbar type and casts the result to
        // MainNavigationToolbarView, which throws if a different view type comes back.
        navigationToolbarableFragment.askForAnyToolbar(INavigationToolbarableFragment.NavigationToolbarType.MainNavigation).run {
            this as MainNavigationToolbarView
        }
    }

    private val viewModel by component.viewModel<DailyForecastViewModel>(this)
    private val forecastDetailsBottomSheet by lazy { ForecastDetailsBottomSheet() }
    /**
     * Must be declared above forecastAdapter, because property initializers run in order and the
     * adapter's apply block reads this field; placed below, the adapter would get a null listener.
     */
    private var adapterListener: ForecastAdapter.IForecastAdapterListener = createAdapterListener()
    /**
     * Held by the fragment rather than the view, so its data and measurement type survive view
     * recreation; setAdapter attaches this same instance to each new RecyclerView.
     */
    private var forecastAdapter: ForecastAdapter =
        ForecastAdapter(DEFAULT_MEASUREMENT_TYPE).apply {
            listener = adapterListener
        }

    /**
     * Remembered across view recreations and re-applied to the selector in
     * setDailyWeatherParameterSelector.
     */
    private var dailyForecastSelectedMeasurementType: MeasurementType =
        DEFAULT_MEASUREMENT_TYPE
    /**
     * Lives in the fragment, so it is not reset when the view is rebuilt.
     */
    private var isSelectingDryParameterForTheFirstTime = true

    // region Setup

    private fun setupViews() {
        setDailyWeatherParameterSelector()
    }

    private fun observeDailyForecast() {
        viewModel.dailyForecast.observeSuccess(viewLifecycleOwner, Observer {
            it ?: return@Observer

            setAdapter(it)
        })
    }

    /**
     * Sets up the selector that allows user to change the type of weather parameter
     * for the daily forecast items.
     */
    private fun setDailyWeatherParameterSelector() {
        uiIntensiveViewBinding.dailyForecastFragmentWeatherParameterSelector.apply {
            // After a view recreation this restores the user's last pick rather than the default.
            select(dailyForecastSelectedMeasurementType, false)
            listener = (object : WeatherParameterSelectorGroup.IWeatherParameterSelectorListener {
                override fun onItemClick(measurementType: MeasurementType) {
                    reportDryParameterSelected(measurementType)
                    // Stored so the next rebuilt selector shows the same choice, then handed to
                    // the adapter.
                    dailyForecastSelectedMeasurementType = measurementType
                    forecastAdapter.setMeasurementType(dailyForecastSelectedMeasurementType)
                }
            })
        }
    }

    private fun reportDryParameterSelected(measurementType: MeasurementType) {
        // The first callback is skipped and only later ones are reported. For example, with
        // callbacks for Temperature then another type, only the second is sent, carrying that
        // type's apiName.
        if (isSelectingDryParameterForTheFirstTime) {
            isSelectingDryParameterForTheFirstTime = false
        } else {
            report(
                MixpanelReporter.dailyDryParameterSelected,
                mapOf(AnalyticsParameter("dry_parameter") to measurementType.weatherDataType.apiName)
            )
        }
    }

    private fun setAdapter(forecastItems: List<ForecastItemUIModel>) {
        forecastAdapter.run {
            // Runs on every emission, including ones after the list is already configured.
            updateData(forecastItems)
        }
        uiIntensiveViewBinding.dailyForecastFragmentList.apply {
            if (adapter != null) {
                // Leaves setAdapter entirely; the list is configured only on the first emission
                // after a new view is bound.
                return
            }
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Attaches the long-lived adapter, then turns off change animations on a
            // SimpleItemAnimator so change notifications rebind rows without a cross-fade.
            adapter = forecastAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }
    }

    /** Returns the forecast listener that will handle interactions with the forecast adapter. */
    private fun createAdapterListener() = object : ForecastAdapter.IForecastAdapterListener {
        override fun onDetailsClick(forecastItemUIModel: ForecastItemUIModel, position: Int) {
            showForecastDetailsBottomSheet(forecastItemUIModel, position)
        }
    }

    private fun showForecastDetailsBottomSheet(
        forecastItemUIModel: ForecastItemUIModel,
        position: Int
    ) {
        // The lazy property means one bottom sheet instance is created on the first tap and reused
        // for every later tap; only the item's date is passed to it.
        forecastDetailsBottomSheet.apply {
            setDate(forecastItemUIModel.observationDate)
            // Uses the child fragment manager, so the sheet is tied to this fragment.
            show(this@DailyForecastFragment.childFragmentManager)
        }
    }

    // endregion Setup
}
