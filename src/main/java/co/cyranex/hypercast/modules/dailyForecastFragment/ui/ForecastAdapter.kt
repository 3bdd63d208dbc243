/*
 * Shows one row per forecast day in a RecyclerView, inflating a day layout and filling it from
 * ForecastItemUIModel values. updateData replaces the whole backing list, and bindView reads that
 * list by position. Each row's view tag is set to its model's tag, so the string from
 * getItemViewTagByDate matches the tag of the row for that date. The current MeasurementType
 * chooses which min and max readings every row shows.
 */
package co.cyranex.hypercast.modules.dailyForecastFragment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.extensions.equalsByDate
import co.cyranex.hypercast.databinding.ItemForecastDayBinding
import co.cyranex.hypercast.utils.extensions.getColor
import co.cyranex.hypercast.utils.extensions.scaleAnimateOnClick
import co.cyranex.hypercast.views.weatherParameterSelector.MeasurementType
import java.util.Date

class ForecastAdapter(
    private var measurementType: MeasurementType
) : RecyclerView.Adapter<ForecastAdapter.ViewHolder>() {

    /**
     * Gets row taps with the tapped model and its bound position; when null, the tap reaches no
     * listener.
     */
    var listener: IForecastAdapterListener? = null
    /**
     * Owned by the adapter and changed only through updateData, so its size is always the item
     * count.
     */
    private val forecastItems = ArrayList<ForecastItemUIModel>()

    /**
     * Set only between attach and detach. While detached, setMeasurementType just stores the new
     * type, and the next bind uses it.
     */
    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemForecastDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun getItemCount() = forecastItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /*
        Update
     */

    fun updateData(data: List<ForecastItemUIModel>) {
        // Clearing first means an empty input leaves no rows. No per-item diff is worked out, so
        // every row is refreshed with notifyDataSetChanged.
        forecastItems.clear()
        forecastItems.addAll(data)
        notifyDataSetChanged()
    }

    fun getItemViewTagByDate(date: Date): String? {
        // Compares by calendar date with equalsByDate and returns the first match's tag, or null
        // when no loaded day matches.
        val forecastIntervalAdapterItemUIModel = forecastItems.firstOrNull { it.observationDate.equalsByDate(date) }
        return forecastIntervalAdapterItemUIModel?.tag
    }

    fun setMeasurementType(measurementType: MeasurementType) {
        this.measurementType = measurementType
        // Re-setting the adapter forces all visible rows to rebind with the new measurement type
        recyclerView?.adapter = this
    }

    /*
        View
     */

    inner class ViewHolder(val viewBinding: ItemForecastDayBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        fun bindView(position: Int) {
            // The position is always within forecastItems, because getItemCount reports that
            // list's size.
            val forecastDayItemUIModel = forecastItems[position]
            // Tagging the row view lets callers find the row by the string that
            // getItemViewTagByDate returns.
            itemView.tag = forecastDayItemUIModel.tag

            viewBinding.forecastDayItemDay.text = forecastDayItemUIModel.shortDay
            viewBinding.forecastDayItemDate.text = forecastDayItemUIModel.dayInMonth
            viewBinding.forecastDayItemWeatherCodeImage.setImageResource(forecastDayItemUIModel.weatherCodeImage)
            // Both readings use the current measurementType's weatherDataType, so each shows an
            // empty string when the day has no min/max pair for that type.
            viewBinding.forecastDayItemMaxMeasurement.text = forecastDayItemUIModel.generateMeasurementString(true, measurementType.weatherDataType)
            viewBinding.forecastDayItemMinMeasurement.text = forecastDayItemUIModel.generateMeasurementString(false, measurementType.weatherDataType)
            viewBinding.forecastDayItemWeatherCode.text = forecastDayItemUIModel.weatherCodeString
            viewBinding.forecastDayItemWeatherCode.setTextColor(getColor(forecastDayItemUIModel.weatherCodeStringColorResource))

            viewBinding.root.setOnClickListener {
                // Sends the position captured when this row was bound, along with its model.
                listener?.onDetailsClick(forecastDayItemUIModel, position)
            }
            viewBinding.root.scaleAnimateOnClick(
                DOWN_SCALE,
                SCALE_DURATION_MILLISECONDS,
                UP_SCALE,
                SCALE_DURATION_MILLISECONDS,
                itemView
            )
        }
    }

    /***************************************************
     *  Listener
     ****************************************************/

    interface IForecastAdapterListener {
        fun onDetailsClick(forecastItemUIModel: ForecastItemUIModel, position: Int)
    }

}

/**
 * Values passed to scaleAnimateOnClick for every row: scale 0.9 on the way down, 1 on the way back
 * up, 300 ms for each.
 */
private const val DOWN_SCALE = 0.9f
private const val SCALE_DURATION_MILLISECONDS: Long = 300
private const val UP_SCALE = 1f
