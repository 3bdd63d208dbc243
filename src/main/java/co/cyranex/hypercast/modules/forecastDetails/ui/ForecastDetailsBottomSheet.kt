/*
 * Shows one day's forecast in a bottom sheet. The day travels in two steps: a caller stores it
 * with setDate, then onCreate hands it to the view model, or takes the view model's stored day
 * back when the field is empty. onViewCreated sets the loading state and subscribes to
 * locationWeatherData, which toggles the loading and error views. It then fills the date titles,
 * wires the close button and, through observeOnce, reads a Success result. From that result it
 * fills the daily parameter panel and the hourly timeline, using the view model's per-day
 * selections.
 */
package co.cyranex.hypercast.modules.forecastDetails.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.core.models.enterpriseApi.HYPDailyForecastPoint
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.CyranexBottomSheetFragment
import co.cyranex.hypercast.modules.forecastDetails.di.IForecastDetailsInjectable
import co.cyranex.hypercast.utils.extensions.convertToDayName
import co.cyranex.hypercast.utils.extensions.convertToHourAndMinutesAMPM
import co.cyranex.hypercast.utils.extensions.convertToMonthNameAndDayOfMonth
import co.cyranex.hypercast.utils.extensions.observeOnce
import co.cyranex.hypercast.views.setParameter
import co.cyranex.hypercast.views.setParameterImage
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.subscribe
import kotlinx.android.synthetic.main.dry_parameters_forecast_details_layout.view.*
import kotlinx.android.synthetic.main.sheet_fragment_forecast_details.view.*
import org.rewedigital.katana.androidx.viewmodel.viewModel
import java.util.Date

private const val TAG = "ForecastDetailsBottomSheet"

class ForecastDetailsBottomSheet : CyranexBottomSheetFragment(), IForecastDetailsInjectable {

    override val tagName: String = TAG

    override var showExpanded: Boolean = true

    /**
     * Resolved from the Katana modules that this fragment lists as an IForecastDetailsInjectable.
     */
    private val viewModel: ForecastDetailsViewModel by viewModel(this)

    /**
     * Set from outside by setDate and cleared by dismiss. If it is null in onCreate, it is filled
     * from the view model.
     */
    private var dayDate: Date? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so setTitles later reads the resolved day.
        updateSelectedDate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.sheet_fragment_forecast_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the subscription, so the loading view stays visible until the first state
        // arrives.
        reset()
        observeLocationWeatherData()
        setTitles()
        setCloseButton()
        populateData()
    }

    override fun dismiss() {
        super.dismiss()
        // The view model keeps its copy of the day, so the next onCreate without a setDate call
        // brings that day back.
        dayDate = null
    }

    /**
     * Only stores the date. The view model gets it in onCreate, so a call after onCreate changes
     * the titles but not the view model's day.
     */
    fun setDate(newDate: Date) {
        this.dayDate = newDate
    }

    private fun reset() {
        // view!! throws if there is no view, so this may only run from onViewCreated.
        view!!.forecastDetailsFragment_loading.show()
        view!!.forecastDetailsFragment_error.hide()
    }

    private fun observeLocationWeatherData() {
        viewModel.locationWeatherData
            .subscribe(viewLifecycleOwner)
            .onSuccess {
                view!!.forecastDetailsFragment_error.hide()
                view!!.forecastDetailsFragment_loading.hide()
            }
            .onLoading {
                view!!.forecastDetailsFragment_error.hide()
                view!!.forecastDetailsFragment_loading.show()
            }
            .onError {
                view!!.forecastDetailsFragment_error.show()
                view!!.forecastDetailsFragment_loading.hide()
            }
            .observe()
    }

    private fun setTitles() {
        val view = view ?: return
        // With no day, both titles become empty strings.
        view.forecastDetailsFragment_date.text = dayDate?.convertToMonthNameAndDayOfMonth() ?: ""
        view.forecastDetailsFragment_day.text = dayDate?.convertToDayName() ?: ""
    }

    private fun updateSelectedDate() {
        // If a caller set a day, it is copied into the view model. If the field is null, for
        // example on a new instance, it is taken from the view model, which may also be null.
        dayDate?.let { viewModel.dayDate = it } ?: run { dayDate = viewModel.dayDate }
    }

    private fun populateData() {
        viewModel.locationWeatherData.observeOnce(viewLifecycleOwner, Observer {
            // Loading and Error are ignored here; the subscription above shows those states.
            if (it is StatefulData.Success) {
                val parsedData = viewModel.calculateSelectedDayWeatherData(it.data)

                // A null result leaves the parameter panel untouched and hidden.
                parsedData?.let { daily ->
                    setDryParameters(daily)
                }

                viewModel.calculateSelectedDayHourlyWeatherData(it.data)?.let { hourly ->
                    setHourlyForecastData(hourly)
                }
            }
        })
    }

    private fun setHourlyForecastData(hourly: List<HYPTimelinePoint>) {
        // The timeline is shown only once hourly data for the day exists.
        view!!.forecastDetailsFragment_hourlyForecastView?.let { view ->
            view.setData(hourly, shouldScrollToStart = true)
            view.show()
        }
    }

    private fun setDryParameters(daily: HYPDailyForecastPoint) {
        // Each measurement row reads its own WeatherDataType from the same daily point.
        view!!.dryParametersForecastDetailsLayout_humidity?.let { it.setParameter(daily, WeatherDataType.Humidity) }
        view!!.dryParametersForecastDetailsLayout_wind?.let { it.setParameter(daily, WeatherDataType.Wind) }
        view!!.dryParametersForecastDetailsLayout_visibility?.let { it.setParameter(daily, WeatherDataType.Visibility) }
        view!!.dryParametersForecastDetailsLayout_pressure?.let { it.setParameter(daily, WeatherDataType.Pressure) }

        // Sunrise and sunset rows take a formatted time instead of a type. A missing time passes
        // null as the value.
        view!!.dryParametersForecastDetailsLayout_sunrise?.let {
            it.setParameter (
                value = daily.sunrise.value?.convertToHourAndMinutesAMPM(),
                title = getString(R.string.all_sunrise)
            )
        }

        view!!.dryParametersForecastDetailsLayout_sunset?.let {
            it.setParameter (
                value = daily.sunset.value?.convertToHourAndMinutesAMPM(),
                title = getString(R.string.all_sunset)
            )
        }

        // Runs after the wind row gets its text, so the icon is added to a filled row.
        setWindDirection(daily)
        // The panel is made visible only after every row has been set.
        view!!.forecastDetailsFragment_dryParametersView?.let { it.show() }
    }

    private fun setWindDirection(hypDailyForecastPoint: HYPDailyForecastPoint) {
        // Runs only when the daily point has a wind measurement. Its amount goes to
        // setParameterImage as a float, together with the icon and the tint.
        hypDailyForecastPoint.measurementForType(WeatherDataType.Wind)?.let { wind ->
            view!!.dryParametersForecastDetailsLayout_wind?.let {
                it.setParameterImage(R.drawable.ic_wind_direction, R.color.gray, wind.amount.toFloat())
            }
        }
    }

    private fun setCloseButton() {
        view!!.forecastDetailsFragment_close.setOnClickListener {
            // Calls the overridden dismiss, which also clears dayDate.
            dismiss()
        }
    }
}
