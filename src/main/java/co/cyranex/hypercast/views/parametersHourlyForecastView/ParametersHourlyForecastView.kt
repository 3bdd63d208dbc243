/*
 * Shows an hourly forecast as a horizontal RecyclerView with a legend column of parameter rows
 * beside it, and expands or collapses the list between showing every row and showing only the
 * first. Callers pass timeline points to setData, which hands them to the adapter and then
 * rebuilds the graph item decoration from the adapter's data; setExpandedWeatherDataTypes changes
 * which rows the adapter and the legend show. A tap on the details strip flips isExpanded, and
 * applyIsExpanded runs expand or collapse. Each of those measures the target sizes and animates
 * the legend width, list container height, arrow rotation and divider alpha together. The
 * isAnimating flag is shared by these animations and the tap handler, and while the view is
 * expanded a scroll listener narrows or widens the legend once accumulated scroll crosses a
 * threshold.
 */
package co.cyranex.hypercast.views.parametersHourlyForecastView

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.modules.MeasurementType
import co.cyranex.hypercast.utils.extensions.clearAndAddAll
import co.cyranex.hypercast.utils.extensions.getIconResourceId
import kotlin.math.roundToInt

class ParametersHourlyForecastView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The measurement type passed to every graph decorator this view creates, so the drawn line
     * always uses this one type.
     */
    companion object {
        val GRAPH_MEASUREMENT_TYPE = MeasurementType.Temperature
    }

    // Properties
    private val legendCollapseWidthInPixels = getLegendCollapsedWidthInPixels()

    /**
     * The ordered list of row types that both the legend and the adapter follow.
     * setExpandedWeatherDataTypes refills it rather than assigning a new list.
     */
    private var weatherDataTypes = DEFAULT_WEATHER_DATA_TYPE.toMutableList()
    private val hourlyForecastAdapter = ParametersHourlyForecastAdapter(weatherDataTypes)

    /**
     * True from the start of expand or collapse until that animation's onAnimationEnd;
     * toggleAndSetExpandState ignores taps while it is set.
     */
    private var isAnimating = false
    private var isExpanded = false
    /**
     * The decorator currently attached to the list, kept so that resetListItemDecorator can detach
     * it before attaching a new one.
     */
    private var itemDecorator: ParametersHourlyForecastGraphDecorator? = null
    // End Properties

    init {
        // The layout must be inflated before the setup calls below, because each of them looks up
        // child views by id.
        View.inflate(context, R.layout.view_parameters_hourly_forecast, this)
        initList()
        setListeners()
        setLegend()
    }

    // Public Methods
    fun setIsExpanded(isExpanded: Boolean, shouldAnimate: Boolean = true) {
        // Does nothing when the state does not change, so calling it twice with the same value
        // starts no second animation. Unlike the tap handler, it does not check isAnimating.
        if (this.isExpanded != isExpanded) {
            this.isExpanded = isExpanded
            applyIsExpanded(shouldAnimate)
        }
    }

    fun setExpandedWeatherDataTypes(newDataTypes: List<WeatherDataType>) {
        // distinctBy keeps the first entry for each apiName. For example, [Wind, Temperature,
        // Wind] becomes [Wind, Temperature], and the step below turns that into [Temperature,
        // Wind].
        val uniqueDataTypes = newDataTypes.distinctBy { it.apiName }.toMutableList()
        val temperatureIndex = uniqueDataTypes.indexOf(WeatherDataType.Temperature)
        // indexOf gives -1 when Temperature is absent and 0 when it is already first, so the list
        // is reordered only when Temperature is present but not first.
        if (temperatureIndex > 0) {
            uniqueDataTypes.removeAt(temperatureIndex)
            uniqueDataTypes.add(0, WeatherDataType.Temperature)
        }

        weatherDataTypes.clearAndAddAll(uniqueDataTypes)

        // The adapter and the legend are both updated from the same list, so their rows stay in
        // the same order.
        hourlyForecastAdapter.setWeatherDataTypes(weatherDataTypes)
        setLegend()
    }

    fun setData(data: List<HYPTimelinePoint>, shouldScrollToStart: Boolean = false) {
        hourlyForecastAdapter.setData(data)
        // Must run after the adapter's setData, because the new decorator is built from
        // hourlyForecastAdapter.data.
        resetListItemDecorator()
        // Skipped for an empty list, so the list is not asked to scroll to a position that has no
        // item.
        if (shouldScrollToStart && data.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).scrollToPosition(0)
        }
    }

    fun addOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
        findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).addOnScrollListener(onScrollListener)
    }

    fun removeOnScrollListener(onScrollListener: RecyclerView.OnScrollListener) {
        findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).removeOnScrollListener(onScrollListener)
    }
    // End Public Methods

    // Private Methods
    private fun getLegendCollapsedWidthInPixels(): Int {
        // Collapsed width is one icon plus a margin on each side, rounded. For example, a 24px
        // icon with 8px margins gives 24 + 8 * 2 = 40px.
        val iconSize = resources.getDimension(R.dimen.parameters_hourly_forecast_view_legend_icon_size)
        val iconMargin = resources.getDimension(R.dimen.parameters_hourly_forecast_view_legend_icon_margin)
        return (iconSize + iconMargin * 2).roundToInt()
    }

    private fun setupExpandedAdapter() {
        // Measuring must happen first, because the next line reads the container's measuredHeight
        // to size the RecyclerView.
        measureListContainerHeight()
        val recyclerView = findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list)
        recyclerView.layoutParams.height = findViewById<FrameLayout>(R.id.parametersHourlyForecastView_listContainer).measuredHeight

        hourlyForecastAdapter.reSetAdapterToRecyclerView()
    }

    // Setup Methods
    private fun initList() {
        findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).apply {
            // The list size does not depend on its contents, because its height is set from
            // outside in setupExpandedAdapter and in the expand listener.
            setHasFixedSize(true)
            adapter = hourlyForecastAdapter
            // Horizontal and not reversed, so position 0 is the leftmost hour. setData scrolls
            // back to it.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setListeners() {
        // Any tap on the details strip toggles the expanded state, subject to the isAnimating
        // guard.
        findViewById<LinearLayout>(R.id.parametersHourlyForecastView_details).setOnClickListener {
            toggleAndSetExpandState()
        }
        findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).addOnScrollListener(createLegendLabelCollapseListener())
    }

    // Shrinks the legend to its icons when scrolling forward and widens it again when scrolling back
    private fun createLegendLabelCollapseListener() = object : RecyclerView.OnScrollListener() {
        // Sums dx in the current scroll direction since the last reset. A positive total means
        // rightward scrolling and a negative total means leftward scrolling.
        var accumulatedDeltaX = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // While the view is collapsed, scrolling neither changes the legend nor adds to the
            // total.
            if (!isExpanded) return

            when {
                // On a change of direction the total goes back to 0 and that event's dx is
                // dropped. For example, a total of 30 followed by dx -5 gives 0, not 25; the next
                // -5 then gives -5.
                didSwitchScrollDirection(dx) -> accumulatedDeltaX = 0
                else -> {
                    accumulatedDeltaX += dx
                    when {
                        // Once the total reaches a threshold, the legend resizes and the total
                        // restarts from 0, so the next resize needs a full threshold's worth of
                        // scrolling again.
                        accumulatedDeltaX >= SCROLL_LEGEND_COLLAPSE_THRESHOLD -> {
                            collapseLegendToIconsOnly()
                            accumulatedDeltaX = 0
                        }
                        accumulatedDeltaX <= SCROLL_LEGEND_EXPAND_THRESHOLD -> {
                            expandLegendFully()
                            accumulatedDeltaX = 0
                        }
                    }
                }
            }
        }

        // A total of exactly 0 never counts as a switch, so the first dx after any reset is always
        // added.
        private fun didSwitchScrollDirection(dx: Int): Boolean =
            (accumulatedDeltaX > 0 && dx < 0) || (accumulatedDeltaX < 0 && dx > 0)
    }

    private fun collapseLegendToIconsOnly() {
        val legend = findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
        // Returns early when the legend is already at or under the icon-only width, so repeated
        // forward scrolling starts no new animators.
        if (legend.width <= legendCollapseWidthInPixels) return

        ValueAnimator.ofInt(legend.width, legendCollapseWidthInPixels).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            // The width is written to layoutParams on each frame and requestLayout makes the new
            // width take effect.
            addUpdateListener { animation ->
                legend.layoutParams.width = animation.animatedValue as Int
                legend.requestLayout()
            }
            start()
        }
    }

    private fun expandLegendFully() {
        val legend = findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
        // Refreshes measuredWidth to the legend's natural width before comparing it with the
        // current width.
        measureLegendWidth()
        // Returns early when the legend is already at least as wide as its content needs.
        if (legend.width >= legend.measuredWidth) return

        ValueAnimator.ofInt(legend.width, legend.measuredWidth).apply {
            duration = 200L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                legend.layoutParams.width = animation.animatedValue as Int
                legend.requestLayout()
            }
            start()
        }
    }

    private fun measureLegendWidth() {
        // An UNSPECIFIED width with an EXACTLY current height makes measuredWidth the width the
        // rows want at today's height. Only the measured values change; the laid-out width stays
        // the same until layoutParams is set.
        val widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val heightSpec = MeasureSpec.makeMeasureSpec(
            findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend).height, MeasureSpec.EXACTLY)
        findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
            .measure(widthSpec, heightSpec)
    }

    private fun measureListContainerHeight() {
        val listContainer = findViewById<FrameLayout>(R.id.parametersHourlyForecastView_listContainer)
        // Fixing the width to the current width and leaving the height UNSPECIFIED makes
        // measuredHeight the full height of the content, which expand uses as its target and
        // collapse uses as its start.
        listContainer.measure(
                MeasureSpec.makeMeasureSpec(listContainer.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    }
    // End Setup Methods

    // Animation Methods
    private fun toggleAndSetExpandState(shouldAnimate: Boolean = true) {
        // Taps that arrive during an expand or collapse animation are dropped rather than queued.
        if (isAnimating) return
        else setIsExpanded(!isExpanded, shouldAnimate)
    }

    private fun applyIsExpanded(shouldAnimate: Boolean = true) {
        if (isExpanded) {
            // Show the parameters legend before we show
            // the expanded parameters list (before animating)
            findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend).show()

            // Expand the list
            expand(shouldAnimate)

            // Set longer label
            findViewById<TextView>(R.id.parametersHourlyForecastView_detailsLabel).text =
                context.getString(R.string.all_hidedetails)
        } else {
            // Collapse the list
            collapse(shouldAnimate)

            // Set shorter label
            findViewById<TextView>(R.id.parametersHourlyForecastView_detailsLabel).text =
                context.getString(R.string.all_showdetails)
        }
    }

    private fun expand(shouldAnimate: Boolean = true) {
        isAnimating = true

        val arrowRotateAnimation = ValueAnimator.ofFloat(90f, -90f).apply {
            // With shouldAnimate false the duration is 0, but the animator set still runs, so the
            // end listener applies the final sizes and clears isAnimating in both cases.
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                findViewById<ImageView>(R.id.parametersHourlyForecastView_detailsIcon).rotation =
                    (animation.animatedValue as Float)
            }
        }

        val topDividerAnimatorAlpha = ObjectAnimator().apply {
            target = findViewById<View>(R.id.parametersHourlyForecastView_topDivider)
            propertyName = View.ALPHA.name
            setFloatValues(0f, 1f)
            duration = if (shouldAnimate) 300 else 0
        }

        val bottomDividerAnimatorAlpha = ObjectAnimator().apply {
            target = findViewById<View>(R.id.parametersHourlyForecastView_bottomDivider)
            propertyName = View.ALPHA.name
            setFloatValues(0f, 1f)
            duration = if (shouldAnimate) 300 else 0
        }

        // Gives the legend's natural width as the end of the width animation. The start is its
        // current laid-out width, which is 0 after a collapse.
        measureLegendWidth()
        val legend = findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
        val startLegendWidth = legend.width
        val endLegendWidth = legend.measuredWidth
        val legendAnimatorTranslate = ValueAnimator.ofInt(startLegendWidth, endLegendWidth).apply {
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                legend.layoutParams.width = animation.animatedValue as Int
                legend.requestLayout()
            }
        }

        val listContainer = findViewById<FrameLayout>(R.id.parametersHourlyForecastView_listContainer)
        // Measures the container and sets the RecyclerView to the full height before the list
        // grows, so the rows are already laid out at full size while the container opens.
        // endListContainerHeight is read after this call.
        setupExpandedAdapter()
        // Starts from the current container height, which after a collapse is the height of the
        // first legend row.
        val startListContainerHeight = listContainer.height
        val endListContainerHeight = listContainer.measuredHeight
        val listViewAnimatorTranslate = ValueAnimator.ofInt(startListContainerHeight, endListContainerHeight).apply {
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                listContainer.layoutParams.height = animation.animatedValue as Int
                listContainer.requestLayout()
            }
        }

        // All five animators start together and share the same duration, so the arrow, dividers,
        // legend and list move as one.
        AnimatorSet().apply {
            play(arrowRotateAnimation)
                .with(topDividerAnimatorAlpha)
                .with(bottomDividerAnimatorAlpha)
                .with(legendAnimatorTranslate)
                .with(listViewAnimatorTranslate)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    legend.show()
                    // Sets the width to the starting value at the first frame so the legend starts
                    // growing from its collapsed width.
                    legend.layoutParams.width = startLegendWidth
                }

                override fun onAnimationEnd(animation: Animator) {
                    legend.show()
                    // Writes the final sizes again after the last frame, so the legend width and
                    // both list heights match the measured targets.
                    legend.layoutParams.width = endLegendWidth

                    listContainer.layoutParams.height = endListContainerHeight
                    val recyclerView = findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list)
                    recyclerView.layoutParams.height = endListContainerHeight

                    // Cleared only after the final sizes are in place, so a tap cannot start a
                    // collapse before the expand has finished.
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    legend.show()
                    legend.layoutParams.width = endLegendWidth

                    listContainer.layoutParams.height = endListContainerHeight
                    val recyclerView = findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list)
                    recyclerView.layoutParams.height = endListContainerHeight
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }.start()
    }

    private fun collapse(shouldAnimate: Boolean = true) {
        isAnimating = true

        // The arrow rotates the opposite way to expand, from -90 back to 90 degrees.
        val arrowRotateAnimation = ValueAnimator.ofFloat(-90f, 90f).apply {
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                findViewById<ImageView>(R.id.parametersHourlyForecastView_detailsIcon).rotation =
                    (animation.animatedValue as Float)
            }
        }

        val topDividerAnimatorAlpha = ObjectAnimator().apply {
            target = findViewById<View>(R.id.parametersHourlyForecastView_topDivider)
            propertyName = View.ALPHA.name
            setFloatValues(1f, 0f)
            duration = if (shouldAnimate) 300 else 0
        }

        val bottomDividerAnimatorAlpha = ObjectAnimator().apply {
            target = findViewById<View>(R.id.parametersHourlyForecastView_bottomDivider)
            propertyName = View.ALPHA.name
            setFloatValues(1f, 0f)
            duration = if (shouldAnimate) 300 else 0
        }

        measureLegendWidth()
        val legend = findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
        val startLegendWidth = legend.width
        // The legend shrinks to 0 width and is hidden when the animation ends, so the list takes
        // the full width while collapsed.
        val endLegendWidth = 0
        val legendAnimatorTranslate = ValueAnimator.ofInt(startLegendWidth, endLegendWidth).apply {
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                legend.layoutParams.width = animation.animatedValue as Int
                legend.requestLayout()
            }
        }

        measureListContainerHeight()
        val listContainer = findViewById<FrameLayout>(R.id.parametersHourlyForecastView_listContainer)
        // Starts from the measured full content height rather than the current height.
        val startListContainerHeight = listContainer.measuredHeight
        // The collapsed height equals the temperature legend row's height, or the first legend
        // row's height when there is no temperature row, so only that first row stays visible.
        val endListContainerHeight = (findViewById<View?>(R.id.temperatureParameterRowHourlyForecastLegend_root)
            ?: legend.getChildAt(0))?.height ?: 0
        val listViewAnimatorTranslate = ValueAnimator.ofInt(startListContainerHeight, endListContainerHeight).apply {
            duration = if (shouldAnimate) 300 else 0
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                listContainer.layoutParams.height = animation.animatedValue as Int
                listContainer.requestLayout()
            }
        }

        AnimatorSet().apply {
            play(arrowRotateAnimation)
                .with(topDividerAnimatorAlpha)
                .with(bottomDividerAnimatorAlpha)
                .with(legendAnimatorTranslate)
                .with(listViewAnimatorTranslate)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationEnd(animation: Animator) {
                    // Hidden only at the end, so the legend stays visible while its width shrinks
                    // to 0.
                    legend.hide()
                    legend.layoutParams.width = endLegendWidth

                    listContainer.layoutParams.height = endListContainerHeight

                    // Clears the guard only after the final height is set, so taps are accepted
                    // again from that point.
                    isAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    legend.hide()
                    legend.layoutParams.width = endLegendWidth

                    listContainer.layoutParams.height = endListContainerHeight
                }

                override fun onAnimationRepeat(animation: Animator) = Unit
            })

        }.start()
    }
    // End Animation Methods

    // Setup Methods
    private fun setLegend() {
        val legendContainer = findViewById<LinearLayout>(R.id.parametersHourlyForecastView_legend)
        // Clears the old rows first, so calling this again, as setExpandedWeatherDataTypes does,
        // rebuilds the legend rather than adding to it.
        legendContainer.removeAllViews()

        // Adds one row per entry, in list order. Temperature uses its own fixed layout, and every
        // other type gets the dynamic row with an icon and a label.
        weatherDataTypes.forEach { weatherDataType ->
            when (weatherDataType) {
                WeatherDataType.Temperature -> addTemperatureParameter(legendContainer)
                else ->  addDynamicParameter(legendContainer, weatherDataType)
            }
        }
    }

    private fun addTemperatureParameter(parametersContainer: LinearLayout) {
        // Inflated with attachToRoot false and then added with explicit MATCH_PARENT width and
        // WRAP_CONTENT height, so each row fills the legend's width.
        val view = LayoutInflater.from(context).inflate(R.layout.view_temperature_parameter_row_hourly_forecast_legend,
            parametersContainer, false)

        parametersContainer.addView(view, ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private fun addDynamicParameter(parametersContainer: LinearLayout, weatherDataType: WeatherDataType) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_dynamic_parameter_row_hourly_forecast_legend,
            parametersContainer, false)

        val icon = view.findViewById<ImageView>(R.id.dynamicParameterRowHourlyForecastLegend_parameterIcon)
        icon.setImageResource(weatherDataType.getIconResourceId())

        val label = view.findViewById<TextView>(R.id.dynamicParameterRowHourlyForecastLegend_parameterLabel)
        label.text = weatherDataType.displayName

        // The helper icon inside the row is shown or hidden according to
        // shouldShowWeatherDataTypeIcon.
        val helperView = view.findViewById<View>(R.id.dynamicParameterRowHourlyForecastLegend_parameterUIHelper)
        val helperIcon = helperView.findViewById<ImageView>(R.id.dynamicParameterRowHourlyForecast_icon)
        if (weatherDataType.shouldShowWeatherDataTypeIcon) {
            helperIcon.show()
        } else {
            helperIcon.hide()
        }

        parametersContainer.addView(view, ConstraintLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private val WeatherDataType.shouldShowWeatherDataTypeIcon: Boolean
        get() = when (this) {
            WeatherDataType.Wind -> true
            else -> false
        }

    private fun resetListItemDecorator(lineStrokeWidthDp: Float? = null) {
        // Removing before adding keeps at most one decorator from this view attached, so calling
        // setData again does not draw the graph twice.
        removeCurrentItemDecorator()
        addNewItemDecorator(lineStrokeWidthDp)
    }

    private fun addNewItemDecorator(lineStrokeWidthDp: Float? = null) {
        // Without a stroke width, the decorator is built with the constructor that takes no stroke
        // argument. In this class the method is only reached through resetListItemDecorator, which
        // setData calls without an argument.
        val itemDecorator = if (lineStrokeWidthDp == null) {
            ParametersHourlyForecastGraphDecorator(hourlyForecastAdapter.data, GRAPH_MEASUREMENT_TYPE, context)
        } else {
            ParametersHourlyForecastGraphDecorator(hourlyForecastAdapter.data, GRAPH_MEASUREMENT_TYPE, context, lineStrokeWidthDp)
        }
        findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).addItemDecoration(itemDecorator)
        // Stored so that the next reset can remove exactly this instance.
        this.itemDecorator = itemDecorator
    }

    private fun removeCurrentItemDecorator() {
        itemDecorator?.let {
            findViewById<RecyclerView>(R.id.parametersHourlyForecastView_list).removeItemDecoration(it)
        }
        // Set to null even when nothing was attached, so the field never points at a decorator
        // that has been removed.
        itemDecorator = null
    }
    // End Setup Methods
    // End Private Methods
}
