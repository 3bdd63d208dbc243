/*
 * Turns a list of timeline points into RecyclerView items, each holding a LinearLayout container
 * with one row per configured weather data type. onCreateViewHolder builds the rows in the order
 * of weatherDataTypes, and bindView fills them by that same index, so the type list and each
 * holder's children must stay in step. setData replaces the points and refreshes every item.
 * setWeatherDataTypes changes the row layout and re-assigns the adapter to the RecyclerView kept
 * from onAttachedToRecyclerView, so holders are created again.
 */
package co.cyranex.hypercast.views.parametersHourlyForecastView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.cyranex.core.common.AirQualityLevel
import co.cyranex.core.common.HYPMeasurementFormatter
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.MeasurementType
import co.cyranex.hypercast.utils.extensions.clearAndAddAll
import co.cyranex.hypercast.utils.extensions.convertToAMPM
import co.cyranex.hypercast.utils.extensions.convertToHour
import co.cyranex.hypercast.views.PrecipitationProbabilityView

import java.util.Date

import kotlin.math.roundToInt

class ParametersHourlyForecastAdapter(private var weatherDataTypes: MutableList<WeatherDataType> = mutableListOf()) : RecyclerView.Adapter<ParametersHourlyForecastAdapter.ParametersHourlyForecastViewHolder>() {

    /**
     * Held only while attached, so reSetAdapterToRecyclerView does nothing before attachment or
     * after onDetachedFromRecyclerView.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Rows are appended once per holder: a Temperature entry adds the temperature row layout, and
     * every other type adds the generic dynamic row, so child i of the container belongs to
     * weatherDataTypes[i]. For example, [Temperature, Wind, AirQuality] gives three children: one
     * temperature row, then two dynamic rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParametersHourlyForecastViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_parameters_hourly_forecast, parent, false)
        val parametersContainer = view.findViewById<LinearLayout>(R.id.parametersHourlyForecastItem_parametersContainer)
        for (weatherDataType in weatherDataTypes) {
            when (weatherDataType) {
                WeatherDataType.Temperature ->  addTemperatureParameter(parametersContainer)
                else -> addDynamicWeatherDataTypesParameters(parametersContainer)
            }
        }
        return ParametersHourlyForecastViewHolder(view)
    }

    override fun getItemCount() = data.count()

    override fun onBindViewHolder(holder: ParametersHourlyForecastViewHolder, position: Int) {
        holder.bindView(position)
    }

    /**
     * The adapter's own copy of the points; setData clears and refills it rather than keeping the
     * caller's list, and getItemCount reads its size.
     */
    val data = mutableListOf<HYPTimelinePoint>()
    fun setData(data: List<HYPTimelinePoint>) {
        this.data.clear()
        this.data.addAll(data)
        this.notifyDataSetChanged()
    }

    inner class ParametersHourlyForecastViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(position: Int) {
            val data = this@ParametersHourlyForecastAdapter.data[position]
            val parametersContainer = data.let { view.findViewById<LinearLayout>(R.id.parametersHourlyForecastItem_parametersContainer) }

            // Each type is matched to the container child at its own index, relying on the order
            // built in onCreateViewHolder.
            weatherDataTypes.forEachIndexed { index,  weatherDataType ->
                if (weatherDataType == WeatherDataType.Temperature) {
                    setTemperatureValues(data, parametersContainer)
                }
                else {
                    // A holder built for a shorter type list has fewer children, and the return
                    // then ends binding for this item. With 3 types but 2 children, the third type
                    // is left unbound.
                    if (index in 0 until parametersContainer.childCount) {
                        val dynamicParameterRow = parametersContainer.getChildAt(index)
                        setDynamicParameter(data, weatherDataType, dynamicParameterRow)
                    }
                    else return
                }
            }
        }

        /**
         * Views are looked up inside the container, and each is set only if found. A missing
         * observation time leaves the hour and AM/PM texts empty. The temperature text is written
         * only when the point has a temperature measurement, formatted with the ALTERNATE unit
         * option.
         */
        private fun setTemperatureValues(hypForecastPoint: HYPTimelinePoint, parametersContainer: LinearLayout) {
            parametersContainer.apply {
                val timeText = findViewById<TextView>(R.id.temperatureParameterRowHourlyForecast_time)
                timeText?.let { it.text = (hypForecastPoint.observationTime.value as Date?)?.convertToHour() ?: "" }
                val amPmText = findViewById<TextView>(R.id.temperatureParameterRowHourlyForecast_time_ampm)
                amPmText?.let { it.text = (hypForecastPoint.observationTime.value as Date?)?.convertToAMPM() ?: "" }
                val weatherIconImage = findViewById<ImageView>(R.id.temperatureParameterRowHourlyForecast_weatherIcon)
                weatherIconImage?.let { it.setImageResource(hypForecastPoint.weatherCodeImage)}
                val precipitationProbabilityView = findViewById<PrecipitationProbabilityView>(R.id.temperatureParameterRowHourlyForecast_precipitationProbabilityView)
                precipitationProbabilityView?.let { it.setProbability(hypForecastPoint.precipitationProbability)}
                hypForecastPoint.measurementForType(MeasurementType.Temperature.weatherDataType)?.let { temperature ->
                    val temperatureText = findViewById<TextView>(R.id.temperatureParameterRowHourlyForecast_temperature)
                    temperatureText?.let { it.text = HYPMeasurementFormatter.format(temperature, HYPMeasurementFormatter.ShowUnitType.ALTERNATE)}
                }
            }
        }

        /**
         * Fills one generic row. The icon comes from getParameterIconResource and is shown only
         * for a positive resource id. The value text is the formatted measurement, or the
         * all_na_alluppercase string when the point has none. The air quality indicator is shown
         * only for AirQuality with an amount.
         */
        private fun setDynamicParameter(hypForecastPoint: HYPTimelinePoint, weatherDataType: WeatherDataType, parametersContainer: View) {
            val icon = parametersContainer.findViewById<ImageView>(R.id.dynamicParameterRowHourlyForecast_icon)
            val iconResourceId = getParameterIconResource(weatherDataType)
            icon.setImageResource(iconResourceId)
            icon.rotation = getParameterRotation(weatherDataType, hypForecastPoint)
            if (iconResourceId > 0) icon.show() else icon.hide()
            val value = parametersContainer.findViewById<TextView>(R.id.dynamicParameterRowHourlyForecast_value)
            val measurement = hypForecastPoint.measurementForType(weatherDataType)
            val valueText = measurement?.let { HYPMeasurementFormatter.format(it, HYPMeasurementFormatter.ShowUnitType.MAIN, false, true) } ?: parametersContainer.context.getString(R.string.all_na_alluppercase)
            value.text = valueText
            val amount = measurement?.amount
            val airQualityIndicator = parametersContainer.findViewById<ImageView>(R.id.dynamicParameterRowHourlyForecast_airQualityIndicator)
            if (weatherDataType == WeatherDataType.AirQuality && amount != null) {
                // The amount is rounded before the level lookup, so 42.6 is looked up as 43, and
                // that level's color tints the indicator.
                val airQualityLevel = AirQualityLevel.getByValue(amount.roundToInt())
                airQualityIndicator.setColorFilter(parametersContainer.resources.getColor(airQualityLevel.colorId))
                airQualityIndicator.show()
            } else airQualityIndicator.hide()
        }

        /**
         * For Wind, the icon is turned by the point's wind direction amount, which View.rotation
         * reads as degrees, so 90 turns it a quarter turn clockwise. No direction, or any other
         * type, gives 0.
         */
        private fun getParameterRotation(weatherDataType: WeatherDataType, hypForecastPoint: HYPTimelinePoint): Float {
            when (weatherDataType) {
                WeatherDataType.Wind -> {
                    val windDirection = hypForecastPoint.windDirection
                    windDirection?.let { return it.amount!!.toFloat() }  ?: run { return 0f }
                }
                else -> return 0f
            }
        }

        /**
         * Only Wind has an icon; 0 marks no icon and makes setDynamicParameter hide it.
         */
        private fun getParameterIconResource(weatherDataType: WeatherDataType): Int {
            return when (weatherDataType) {
                WeatherDataType.Wind -> R.drawable.ic_wind_direction
                else -> 0
            }
        }
    }

    private fun addTemperatureParameter(parametersContainer: LinearLayout) {
        val inflater = LayoutInflater.from(parametersContainer.context)
        inflater.inflate(R.layout.view_temperature_parameter_row_hourly_forecast, parametersContainer, false)?.let{
            parametersContainer.addView(it)
        }
    }

    private fun addDynamicWeatherDataTypesParameters(parametersContainer: LinearLayout) {
        val inflater = LayoutInflater.from(parametersContainer.context)
        inflater.inflate(R.layout.view_dynamic_parameter_row_hourly_forecast, parametersContainer, false)?.let{
            parametersContainer.addView(it)
        }
    }

    /**
     * Existing holders keep the rows they were built with, which is why the adapter is re-assigned
     * after the list is updated.
     */
    fun setWeatherDataTypes(newWeatherDataTypes: List<WeatherDataType>) {
        weatherDataTypes.clearAndAddAll(newWeatherDataTypes)
        reSetAdapterToRecyclerView()
    }

    /**
     * Re-assigning the adapter to the attached RecyclerView makes it drop its current item views,
     * so new holders are built through onCreateViewHolder with the current types.
     */
    fun reSetAdapterToRecyclerView() {
        recyclerView?.let { it.adapter = this }
    }
}
