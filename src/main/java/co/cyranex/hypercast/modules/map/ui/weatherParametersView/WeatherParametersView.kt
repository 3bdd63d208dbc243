/*
 * A collapsible weather panel that shows one timeline point's temperature, date, time, time badge,
 * icon and a list of parameters, plus an optional METAR tab. Timeline updates fill the header and
 * feed a parameters adapter that is created on first use. METAR updates replace the METAR
 * adapter's data. One RecyclerView is shared, and the Parameters/METAR toggle swaps which adapter
 * it shows. The status message depends on currentSelectedTab, isMetarLoading and the METAR item
 * count. Overlay clicks go to the visibility listener first, and the panel only expands or
 * collapses itself when the listener does not consume them.
 */
package co.cyranex.hypercast.modules.map.ui.weatherParametersView

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.common.HYPMeasurement
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.extensions.unitSystem
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.minutesIntervalSince
import co.cyranex.core.extensions.show
import co.cyranex.core.models.privateApi.metar.HYPMetar
import co.cyranex.core.models.privateApi.metar.HYPMetarObservation
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.extensions.collapse as collapseView
import co.cyranex.hypercast.utils.extensions.expand as expandView
import co.cyranex.hypercast.utils.extensions.convertToTimeFormat
import co.cyranex.hypercast.utils.extensions.getAsDouble
import co.cyranex.hypercast.utils.extensions.toDayAndDateFormat
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.hypercast.views.DoubleToggleButton
import java.util.Date
import java.util.Locale

private const val TAG = "WeatherParametersView"

/**
 * Has only the two-argument constructor, so it is meant to be created by layout inflation, where
 * an AttributeSet is supplied.
 */
class WeatherParametersView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    enum class WeatherParametersVisibility {
        Collapsed,
        Expanded
    }

    enum class WeatherParametersTab {
        Parameters,
        Metar
    }

    /**
     * Returning true from either callback stops the panel from changing its own state. A missing
     * listener or a false return lets it expand or collapse as usual.
     */
    interface IVisibilityToggleClickListener {
        fun onExpanded() : Boolean //return TRUE if expansion event was consumed, FALSE if it shouldn't be consumed
        fun onCollapsed(): Boolean //return TRUE if collapse event was consumed, FALSE if it shouldn't be consumed
    }

    /**
     * onMetarTabOpened fires every time the METAR toggle button is selected, not only the first
     * time. The same listener is also handed to the METAR adapter.
     */
    interface IMetarEventsListener {
        fun onMetarHelpSelected()
        fun onMetarTabOpened()
    }

    /**
     * Stays null until the first updateWithTimelinePoint call. Selecting the Parameters tab before
     * then leaves the RecyclerView with no adapter.
     */
    private var parametersAdapter: WeatherParametersAdapter? = null
    /**
     * Built eagerly with the default locale's unit system and an empty list, so its itemCount is 0
     * until updateWithMetar supplies observations.
     */
    private val metarAdapter : MetarDataAdapter = MetarDataAdapter(Locale.getDefault().unitSystem, ArrayList<HYPMetarObservation>(), context)
    /**
     * Decides what an overlay click does. Only expand() and collapse() change it.
     */
    private var currentVisibility = WeatherParametersVisibility.Collapsed
    private var metarEventsListener: IMetarEventsListener? = null
    /**
     * Changing this does not refresh the message by itself. The message is only re-evaluated on
     * updateWithMetar or a tab switch.
     */
    var isMetarLoading : Boolean = false
    /**
     * Public and writable, but assigning it from outside does not swap the RecyclerView's adapter.
     * Only the toggle callbacks keep the two in step.
     */
    var currentSelectedTab = WeatherParametersTab.Parameters
    private var visibilityToggleClickListener: IVisibilityToggleClickListener? = null

    init {
        // Inflation must come first, because both setup steps look up child views by id.
        inflate(context, R.layout.view_weather_parameters, this)
        setupView()
        setupSubViews()
    }

    fun setOnVisibilityToggleClickedListener(visibilityToggleClickListener: IVisibilityToggleClickListener)
    {
        this.visibilityToggleClickListener = visibilityToggleClickListener
    }

    fun setMetarEventsListener(metarEventsListener: IMetarEventsListener)
    {
        this.metarEventsListener = metarEventsListener
        // Forwarded at once so the METAR adapter holds the same listener the view uses.
        setMetarEventsListenerToAdapter()
    }

    private fun setMetarEventsListenerToAdapter(){
        metarAdapter.setMetarEventsListener(metarEventsListener)
    }



    /**
     * Public so a host that consumed onCollapsed can still collapse the panel itself. The arrow
     * icon and currentVisibility are updated together with the section.
     */
    fun collapse() {
        findViewById<RelativeLayout>(R.id.weatherParametersView_collapsibleSection).collapseView()
        findViewById<ImageView>(R.id.weatherParametersView_arrowIcon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
        currentVisibility = WeatherParametersVisibility.Collapsed
    }

    fun setUnitsSystem(unitSystem: UnitSystem)
    {
        // Only the METAR adapter receives the new unit system. The parameters adapter and the
        // temperature text are not touched.
        metarAdapter.unitSystem = unitSystem
    }


    /**
     * A null observationTime gives empty date and time texts and hides the time badge, while the
     * icon and parameters still update.
     */
    fun updateWithTimelinePoint(timelinePoint:HYPTimelinePoint, timelineRelativeNowDate: Date){
        //update the view with a new timeline point
        setTemperature(timelinePoint.temperature)
        setDateText(timelinePoint.observationTime.value?.toDayAndDateFormat() ?: "")
        setTimeText(timelinePoint.observationTime.value?.convertToTimeFormat() ?: "")
        setTimeBadge(timelinePoint.observationTime.value, timelineRelativeNowDate)
        setIcon(timelinePoint)
        updateContentRecyclerView(timelinePoint)
    }

    fun updateWithMetar(metarData: HYPMetar?){
        // The message is refreshed after the data so that the empty check sees the new item count.
        updateContentRecycleView(metarData)
        showMetarMessageIfNeeded()
    }

    private fun setIcon(timelinePoint: HYPTimelinePoint) {
        findViewById<ImageView>(R.id.weatherParametersView_weatherIcon).setImageResource(timelinePoint.weatherCodeImage)
    }

    private fun setupView() {
        findViewById<Button>(R.id.weatherParametersView_overlayButton).setOnClickListener {
            when (currentVisibility) {
                WeatherParametersVisibility.Collapsed -> {
                    //expand if the callback is null OR it wasn't consumed from the outside
                    if(visibilityToggleClickListener?.onExpanded() != true)  expand()
                }
                WeatherParametersVisibility.Expanded -> {
                    //collapse if the callback is null OR it wasn't consumed from the outside
                    if(visibilityToggleClickListener?.onCollapsed() != true) collapse()
                }
            }
        }
    }

    private fun setupSubViews() {

        setupContentRecyclerView()
        setupParametersMetarToggle()
    }

    private fun expand() {
        findViewById<RelativeLayout>(R.id.weatherParametersView_collapsibleSection).expandView()
        findViewById<ImageView>(R.id.weatherParametersView_arrowIcon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down))
        currentVisibility = WeatherParametersVisibility.Expanded

    }

    private fun setupParametersMetarToggle() {
        // The toggle is hidden when the session, its features or hasMetar is null or false. Its
        // listener is still attached below.
        if(SessionHelper.userSession?.features?.hasMetar != true)
            findViewById<DoubleToggleButton>(R.id.weatherParametersView_parametersMetarToggle).hide()

        findViewById<DoubleToggleButton>(R.id.weatherParametersView_parametersMetarToggle).setListener(
                object: DoubleToggleButton.IDoubleToggleButtonListener{
            override fun onFirstButtonSelected() {
                currentSelectedTab = WeatherParametersTab.Parameters
                // parametersAdapter may still be null here, which leaves the list empty until a
                // timeline point arrives.
                findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).adapter = parametersAdapter
                showMetarMessageIfNeeded()
            }

            override fun onSecondButtonSelected() {
                currentSelectedTab = WeatherParametersTab.Metar
                findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).adapter = metarAdapter
                showMetarMessageIfNeeded()
                metarEventsListener?.onMetarTabOpened()
            }

        })
    }

    /**
     * The checks are ordered by priority. Example: with the METAR tab selected, isMetarLoading
     * false and 0 observations, the "no METAR" text shows. With loading true, the loading text
     * wins regardless of count.
     */
    private fun showMetarMessageIfNeeded() {
        if(currentSelectedTab != WeatherParametersTab.Metar) hideMetarMessage()
        else if (isMetarLoading) showLoadingMetarMessage()
        else if(metarAdapter.itemCount==0) showEmptyMetarMessage()
        else hideMetarMessage()
    }

    private fun setupContentRecyclerView() {
        findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).setHasFixedSize(true)
    }


    private fun setTemperature(temperature: HYPMeasurement?){
        // valueText is null when the measurement is missing or getAsDouble yields null, and the
        // short "not available" string is shown instead.
        val valueText = temperature?.let { temperature.amount.getAsDouble() }
        val units = temperature?.units?.displayName ?: ""

        if(valueText == null) findViewById<TextView>(R.id.weatherParametersView_temperature).text = context.getString(R.string.parameters_not_available_short)
        else findViewById<TextView>(R.id.weatherParametersView_temperature).text = "${valueText.toInt()}${units}"
    }

    private fun setDateText(text: String){
        findViewById<TextView>(R.id.weatherParametersView_date).text =text
    }

    private fun setTimeText(text: String){
        findViewById<TextView>(R.id.weatherParametersView_time).text = text
    }

    /**
     * Exactly 0 minutes shows "now", a positive interval shows "nowcast" and a negative one shows
     * "historical". The first two are tinted azure and historical is tinted grey.
     */
    private fun setTimeBadge(time: Date?, relativeNowDate: Date) {
        if(time!=null) {
            when (val minutesFromNow = time.minutesIntervalSince(relativeNowDate)) {
                0L -> {
                    findViewById<TextView>(R.id.weatherParametersView_timeBadge).text = resources.getString(R.string.time_badge_now)
                    findViewById<TextView>(R.id.weatherParametersView_timeBadge).background.setColorFilter(ContextCompat.getColor(context, R.color.azure_blue), PorterDuff.Mode.SRC_ATOP);
                }
                else -> {
                    when {
                        minutesFromNow > 0 -> {
                            findViewById<TextView>(R.id.weatherParametersView_timeBadge).text = resources.getString(R.string.time_badge_nowcast)
                            findViewById<TextView>(R.id.weatherParametersView_timeBadge).background.setColorFilter(ContextCompat.getColor(context, R.color.azure_blue), PorterDuff.Mode.SRC_ATOP);
                        }
                        else -> {
                            findViewById<TextView>(R.id.weatherParametersView_timeBadge).text = resources.getString(R.string.time_badge_historical)
                            findViewById<TextView>(R.id.weatherParametersView_timeBadge).background.setColorFilter(ContextCompat.getColor(context, R.color.cool_grey), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }

            // The badge is shown only when a time exists, so a badge hidden earlier reappears on
            // the next dated point.
            findViewById<TextView>(R.id.weatherParametersView_timeBadge).show()
        }
        else
            findViewById<TextView>(R.id.weatherParametersView_timeBadge).hide()
    }

    private fun updateContentRecycleView(data: HYPMetar?){
        // A null HYPMetar or null observations clears the adapter to an empty list, so old
        // observations never remain.
        data?.observations?.let {
            metarAdapter.updateDataAndNotifyDataSetChanged(it)
        } ?: metarAdapter.updateDataAndNotifyDataSetChanged(emptyList())
    }

    private fun showEmptyMetarMessage(){
        findViewById<TextView>(R.id.weatherParametersView_metarMessage).text = context.getString(R.string.no_metar_available)
        findViewById<TextView>(R.id.weatherParametersView_metarMessage)?.show()
    }

    private fun showLoadingMetarMessage(){
        findViewById<TextView>(R.id.weatherParametersView_metarMessage).text = context.getString(R.string.loading_message)
        findViewById<TextView>(R.id.weatherParametersView_metarMessage)?.show()
    }

    private fun hideMetarMessage(){
        // The view is hidden first and its text is cleared afterwards, so a stale message is not
        // kept for the next show.
        findViewById<TextView>(R.id.weatherParametersView_metarMessage)?.hide()
        findViewById<TextView>(R.id.weatherParametersView_metarMessage).text = ""
    }

    private fun updateContentRecyclerView(timelinePoint: HYPTimelinePoint) {
        //update the adapter with the timeline point

        if(parametersAdapter == null) {

            parametersAdapter = WeatherParametersAdapter(
                    arrayListOf(timelinePoint.humidity,
                            timelinePoint.wind,
                            timelinePoint.pressure,
                            timelinePoint.dewpoint,
                            timelinePoint.visibility,
                            timelinePoint.airQuality),
                            timelinePoint.windDirection, context)
        }
        else
            parametersAdapter?.updateData(arrayListOf(timelinePoint.humidity,
                    timelinePoint.wind,
                    timelinePoint.pressure,
                    timelinePoint.dewpoint,
                    timelinePoint.visibility,
                    timelinePoint.airQuality),
                    timelinePoint.windDirection)

        // The adapter is attached only when none is set. This way a selected METAR tab is not
        // overridden, and the parameters appear if the Parameters tab was chosen before any data
        // existed.
        if(findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).adapter == null)
            findViewById<RecyclerView>(R.id.weatherParametersView_contentRecyclerView).adapter = parametersAdapter

    }
}
