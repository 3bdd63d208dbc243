/*
 * Shows precipitation entries as a horizontally scrolling line chart, measured in minutes relative
 * to now, with a marker, a precipitation-type tag and zoom, now and play/pause buttons. updateData
 * copies the entries, finds the "now" index, builds one line data set per run of equal
 * precipitation type and centres the chart on minute 0. The selected entry is held in
 * currentPointIndex. While playing, incrementCurrentPointIndex advances it and recentres the
 * chart; otherwise each finished chart draw resets it to the entry nearest the visible centre.
 * Each finished draw then moves the marker to that entry's height, updates the tag and reports the
 * entry to the ITimelineViewListener.
 */
package co.cyranex.hypercast.modules.map.ui.timeline

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.cyranex.core.common.PrecipitationType
import co.cyranex.core.date.SystemDate
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.chart.CustomLineChart
import co.cyranex.hypercast.utils.chart.TimeXFormatter
import co.cyranex.hypercast.utils.extensions.dpToPx
import co.cyranex.hypercast.utils.extensions.onZoom
import co.cyranex.hypercast.utils.extensions.stopCurrentTouchEvent
import co.cyranex.hypercast.utils.listeners.DrawListener
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.android.synthetic.main.view_timeline.view.*
import kotlin.math.roundToInt

private const val CHART_LINE_WIDTH = 2f
private const val MINIMUM_SCALE_X = 2f
private const val MAXIMUM_SCALE_X = 14f
private const val GRANULARITY = 10f
private const val LABEL_COUNT = 5
private const val TEXT_SIZE = 14f
private const val CHART_SCROLL_ANIMATION_DURATION_MILLISECONDS = 100L
private const val MARKER_OFFSET_DELAY = 25L
private const val NO_INDEX = -1
private const val CHART_FILL_ALPHA_HALF_TRANSPARENT = 127
private const val VIEWPORT_OFFSET_DP = 0f
private const val VIEWPORT_BOTTOM_OFFSET_DP = 40f
private const val TIMELINE_MARKER_VALUE_THRESHOLD = 0.001
private const val Y_OFFSET = 12f
private const val X_MIN_VALUE_THRESHOLD = -360f
private const val X_MAX_VALUE_THRESHOLD = 360f
/**
 * Maps the chart's x scale to the half-width of the x axis in minutes, which updateReachableOffset
 * applies as plus or minus that value. Lookup is by exact float key, so any scale other than 14, 7
 * or 3.5 falls back to 360 there.
 */
private val SCALE_OFFSET_MAP = hashMapOf(14f to 388f, 7f to 420f, 3.5f to 504f)

class TimelineView: ConstraintLayout {

    // Index into dataSet of the entry under the marker, or -1 for none; every read goes through
    // isCurrentPointValid.
    private var currentPointIndex = -1
    // Index of the entry at exactly minute 0, set by calculateNowIndex; it is -1 when no entry is
    // at 0.
    private var nowPointIndex = -1
    // The view's own copy of the entries; updateData replaces its contents, so the caller's list
    // is not kept.
    private var dataSet = arrayListOf<PrecipitationTimelineChartEntry>()

    private val uiHandler = Handler(Looper.getMainLooper())
    private var listener: ITimelineViewListener? = null
    // While true, finished draws keep the currentPointIndex set by incrementCurrentPointIndex
    // instead of recomputing it from the chart centre.
    private var isPlaying = false
    // One-shot flag. goToNowEntry sets it so the next finished draw keeps nowPointIndex instead of
    // snapping to the nearest-to-centre entry; that draw then clears it.
    private var isFromNowClick = false

    constructor(context: Context) : super(context) {
        // initLayout must run first, because the listeners and styling reach child views of the
        // inflated layout.
        initLayout()
        initListeners()
        initGraphStyle()
        setChartListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
        initListeners()
        initGraphStyle()
        setChartListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initLayout()
        initListeners()
        initGraphStyle()
        setChartListeners()
    }

    internal fun setListener(timelineViewListener: ITimelineViewListener) {
        listener = timelineViewListener
    }

    fun updateData(newDataSet: List<PrecipitationTimelineChartEntry>) {
        dataSet.clear()
        dataSet.addAll(newDataSet)
        calculateNowIndex()
        // The selection starts at now. createGraph then centres the chart on minute 0, and the
        // next finished draw recomputes the index from that centre.
        currentPointIndex = nowPointIndex
        addLogToCrashlytics("updateData")
        clearGraph()
        createGraph()
        // The marker and tag update is posted to the main looper 25 ms later instead of running
        // inline.
        offsetMarkerYWithDelay(25L)
    }

    fun getCurrentEntryOrNull(): PrecipitationTimelineChartEntry? {
        return if (isCurrentPointValid()) {
            dataSet[currentPointIndex]
        } else {
            null
        }
    }

    fun getNowTimelinePointEntry(): PrecipitationTimelineChartEntry? {
        return if (isNowPointValid()) {
            dataSet[nowPointIndex]
        } else {
            null
        }
    }

    fun getLastTimelinePointEntry(): PrecipitationTimelineChartEntry? {
        return dataSet.lastOrNull()
    }

    // Advances the selection by one entry and recentres the chart on it. Past the last entry it
    // wraps to nowPointIndex without animation: with 10 entries and now at 4, index 9 goes to 4.
    // From -1 on non-empty data it moves to 0, and empty data leaves it at -1.
    fun incrementCurrentPointIndex() {
        var shouldAnimate = true
        if (dataSet.isEmpty()) {
            currentPointIndex = -1
        } else if (currentPointIndex < dataSet.lastIndex) {
            currentPointIndex++
        } else {
            currentPointIndex = nowPointIndex
            shouldAnimate = false
        }

        addLogToCrashlytics("incrementCurrentPointIndex")
        updateXPosition(shouldAnimate)
    }

    fun startPlaying() {
        // Chart touch is disabled during playback. The button and progress views change through
        // the main-looper handler, while enableTouch runs on the calling thread.
        isPlaying = true
        enableTouch(false)
        uiHandler.post {
            timeline_playPause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause))
            timeline_playPause.visibility = View.VISIBLE
            timeline_loadingPercentage.visibility = View.GONE
            timeline_loadingProgress.visibility = View.GONE
        }
    }

    fun stopPlaying() {
        isPlaying = false
        enableTouch(true)
        uiHandler.post {
            timeline_playPause.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play))
            timeline_playPause.visibility = View.VISIBLE
            timeline_loadingPercentage.visibility = View.GONE
            timeline_loadingProgress.visibility = View.GONE
        }
    }

    // Swaps the play/pause button for the spinner and a percentage label; for example, 42 shows as
    // "42%". startPlaying or stopPlaying brings the button back.
    fun loadProgress(progress: Int) {
        uiHandler.post {
            timeline_playPause.visibility = View.INVISIBLE
            timeline_loadingProgress.visibility = View.VISIBLE
            timeline_loadingPercentage.visibility = View.VISIBLE
            timeline_loadingPercentage.text = "$progress%"
        }
    }

    // Centres the chart on the current entry's minute, either animated over 100 ms or at once. It
    // does nothing when there is no valid current entry.
    private fun updateXPosition(shouldAnimate: Boolean = true) {
        getCurrentEntryOrNull()?.let { entry ->
            if (shouldAnimate) {
                timeline_chart.centerViewToAnimated(entry.relativeTimeMinutes, 0f, YAxis.AxisDependency.LEFT, 100)
            } else {
                timeline_chart.centerViewTo(entry.relativeTimeMinutes, 0f, YAxis.AxisDependency.LEFT)
            }
        }
    }

    private fun enableTouch(enabled: Boolean) {
        timeline_chart.setTouchEnabled(enabled)
    }

    // The tag is hidden and untinted when there is no entry or the type is PrecipitationType.None.
    // Otherwise it shows the entry's tag text on a background tinted with the type's colour.
    private fun updatePrecipitationTypeTag() {
        val entry = getCurrentEntryOrNull()

        timeline_precipitationTypeTag.apply {
            when {
                entry == null -> {
                    text = ""
                    visibility = View.GONE
                    background.setTint(Color.TRANSPARENT)
                }
                entry.precipitationType == PrecipitationType.None -> {
                    text = ""
                    visibility = View.GONE
                    background.setTint(Color.TRANSPARENT)
                }
                else -> {
                    text = entry.precipitationTypeTag
                    visibility = View.VISIBLE
                    background.setTint(ContextCompat.getColor(context, entry.precipitationType.getColor()))
                }
            }
        }
    }

    private fun clearGraph() {
        timeline_chart.clear()
    }

    // Splits the entries into consecutive runs of the same precipitation type, one LineDataSet per
    // run. When the type changes, the new type's first point also closes the previous run, so
    // adjacent runs share a point and the line stays joined. Example: types A, A, B, B give run A
    // with points 1 to 3 and run B with points 3 and 4, because reaching the last entry also
    // closes a run.
    private fun createGraph() {
        var currentType: PrecipitationType? = null
        var entries = arrayListOf<Entry>()
        val lineDatas = arrayListOf<LineDataSet>()

        dataSet.forEach { dataEntry ->
            val entry = Entry(dataEntry.relativeTimeMinutes, dataEntry.scaledValue.percent.toFloat())
            if (currentType == null) {
                currentType = dataEntry.precipitationType
            } else if (currentType != dataEntry.precipitationType || dataEntry === dataSet.last()) {
                entries.add(entry)
                lineDatas.add(createDataSetForType(currentType!!, entries))

                entries = arrayListOf()
                currentType = dataEntry.precipitationType
            }
            entries.add(entry)
        }

        val lineData = LineData(lineDatas.toList())
        timeline_chart.data = lineData
        timeline_chart.invalidate()
        // Centring on x = 0 puts now in the middle of the viewport.
        timeline_chart.centerViewTo(0f, 0f, YAxis.AxisDependency.LEFT)
    }

    // Runs of PrecipitationType.None get only a line. Other types are also filled below the line
    // in the type's colour at alpha 127 of 255. Highlighting is off, so taps draw no highlight
    // lines.
    private fun createDataSetForType(type: PrecipitationType, entries: List<Entry>): LineDataSet =
        LineDataSet(entries, type.toString()).apply {
            if (type != PrecipitationType.None) {
                fillAlpha = 127
                setDrawFilled(true)
                fillColor = ContextCompat.getColor(context, type.getColor())
            }
            lineWidth = 2f
            color = ContextCompat.getColor(context, type.getColor())
            setDrawCircles(false)
            setDrawValues(false)
            setDrawHighlightIndicators(false)
            isHighlightEnabled = false
        }

    // Scans from the end and keeps the last entry whose minute is exactly 0. With the default
    // derivation in PrecipitationTimelineChartEntry, the milliseconds are divided as a Long, so
    // anything from -59 999 to 59 999 ms counts as 0 minutes.
    private fun calculateNowIndex() {
        nowPointIndex = -1
        if (dataSet.isNotEmpty()) {
            for (listIndex in dataSet.indices.reversed()) {
                val entry = dataSet[listIndex]
                if (entry.relativeTimeMinutes == 0f) {
                    nowPointIndex = listIndex
                    break
                }
            }
        }
    }

    private fun initListeners() {
        timeline_zoomIn.setOnClickListener { performZoomIn() }
        timeline_zoomOut.setOnClickListener { performZoomOut() }
        timeline_nowButton.setOnClickListener { goToNowEntry() }
        timeline_playPause.setOnClickListener { performPlayPause() }
        // Touches go to the owner first; with no listener, returning false lets the chart handle
        // the event itself.
        timeline_chart.setOnTouchListener { view, event -> listener?.onUserTouchChart(view, event) ?: false }
    }

    private fun performPlayPause() {
        listener?.onPlayPauseClicked()
    }

    private fun performZoomIn() {
        timeline_chart.stopCurrentTouchEvent()
        zoom(2f)
        // The listener is told even when zoom refuses the step as out of range.
        listener?.onZoomClicked()
    }

    private fun performZoomOut() {
        timeline_chart.stopCurrentTouchEvent()
        zoom(0.5f)
        listener?.onZoomClicked()
    }

    // Multiplies the current x scale by factor and applies it only if the result stays within 2 to
    // 14, the same limits set on the viewport. Starting from an unscaled chart, initGraphStyle's
    // zoom(7f) gives 7. The buttons then step between 3.5, 7 and 14, and a step such as 14 × 2 =
    // 28 is refused. The axis bounds are updated before offsets are recomputed and the chart
    // redrawn.
    private fun zoom(factor: Float) {
        val targetZoomLevel = timeline_chart.scaleX * factor

        if (targetZoomLevel in 2f..14f) {
            timeline_chart.zoomToCenter(factor, 1f)
            updateReachableOffset()
            timeline_chart.calculateOffsets()
            timeline_chart.invalidate()
        }
    }

    // Jumps the selection to now, recentres without animation, stops playback and notifies the
    // listener; nothing happens if now is already selected. isFromNowClick makes the next finished
    // draw keep nowPointIndex rather than the index nearest the centre, which rounding or ties can
    // point elsewhere.
    private fun goToNowEntry() {
        val isDifferentEntry = currentPointIndex != nowPointIndex
        if (isDifferentEntry) {
            isFromNowClick = true
            currentPointIndex = nowPointIndex
            addLogToCrashlytics("goToNowEntry")
            timeline_chart.stopCurrentTouchEvent()
            updateXPosition(shouldAnimate = false)
            stopPlaying()
            listener?.onNowClicked()
        }
    }

    private fun initLayout() {
        ConstraintLayout.inflate(context, R.layout.view_timeline, this)
    }

    private fun initGraphStyle() {
        timeline_chart.apply {
            setNoDataText(resources.getString(R.string.blank))
            axisRight.isEnabled = false
            // Leaves 40 dp below the plot area and no margin elsewhere; offsetMarkerY gets this
            // margin as measured height minus content height.
            setViewPortOffsets(0f, 0f, 0f, 40f.dpToPx())
            setDrawBorders(false)
            description = null
            legend.isEnabled = false
            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            // With gesture scaling off on both axes, the zoom buttons are the only way to change
            // the scale.
            setScaleYEnabled(false)
            setScaleXEnabled(false)
            viewPortHandler.apply {
                setMinimumScaleX(2f)
                setMaximumScaleX(14f)
            }
            xAxis.apply {
                labelCount = 5
                setDrawLabels(true)
                setDrawGridLines(false)
                gridColor = ResourcesCompat.getColor(resources, R.color.divider_color, null)
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 10f
                isGranularityEnabled = true
                textSize = 14f
                yOffset = 12f
                // updateReachableOffset replaces these bounds once a scale is applied.
                axisMinimum = -392f
                axisMaximum = 392f

                valueFormatter = object : ValueFormatter() {
                    // Labels are blank beyond plus or minus 360, 0 shows the now string, and other
                    // values show signed whole minutes, truncated: 30 gives "+30m" and -12.7 gives
                    // "-12m".
                    override fun getFormattedValue(value: Float) =
                        when {
                            value < -360f -> ""
                            value == 0f -> resources.getString(R.string.now)
                            value > 360f -> ""
                            else -> "${if (value > 0) "+" else ""}${value.toInt()}m"
                        }
                }
            }
            axisLeft.apply {
                axisMinimum = 0f
                // offsetMarkerY divides by the same 1.8 to place the marker, so the two values
                // must change together.
                axisMaximum = 1.8f
            }

            zoom(7f)

            this@TimelineView.context?.let { context ->
                val transformer = getTransformer(timeline_chart.axisLeft.axisDependency)
                // Installs TimeXFormatter as the x-axis renderer, giving it the left-axis
                // transformer and two text colours.
                setXAxisRenderer(TimeXFormatter(viewPortHandler, xAxis, transformer).apply {
                    middleAndUpColor = ContextCompat.getColor(context, R.color.dark)
                    lessThanMiddleColor = ContextCompat.getColor(context, R.color.cool_grey)
                })
            }
        }
    }


    private fun offsetMarkerYAndSetPrecipitationTag() {
        offsetMarkerY()
        updatePrecipitationTypeTag()
    }

    // Moves the marker up by the entry's plotted height. offsetContentTop is the height outside
    // the plot, which is the bottom margin because the other offsets are 0, and the content height
    // is scaled by percent / 1.8. Example: measured 300 px, content 200 px and percent 0.9 give
    // -(200 × 0.9 / 1.8) - 100 = -200. A NaN or infinite result, such as from a NaN percent, falls
    // back to the zero-height position.
    private fun offsetMarkerY() {
        val offsetContentBottom = timeline_chart.viewPortHandler.contentHeight()
        val offsetContentTop = timeline_chart.measuredHeight - offsetContentBottom
        val entry = getCurrentEntryOrNull()

        when {
            entry == null -> {
                timeline_marker.translationY = -offsetContentTop
                // With no entry, the marker is hidden with a not-available text, and the method
                // returns before the value text is set.
                marker_text.text = context.getString(R.string.parameters_not_available_short)
                timeline_marker.visibility = View.INVISIBLE
                return
            }
            entry.precipitationType == PrecipitationType.None -> {
                // None sits at zero height but still gets its value text below.
                timeline_marker.translationY = -offsetContentTop
            }
            else -> {
                val finalCalculatedOffsetY = -(offsetContentBottom * entry.scaledValue.percent.toFloat() / 1.8f) - offsetContentTop
                timeline_marker.translationY = if (finalCalculatedOffsetY.isNaN() || finalCalculatedOffsetY.isInfinite()) {
                    -offsetContentTop
                } else {
                    finalCalculatedOffsetY
                }
            }
        }

        entry.originalValue.let { value ->
            marker_text.text = if (value >= 0.001) {
                "%.3f ${entry.weatherUnits.displayName}".format(value)
            } else {
                "0 ${entry.weatherUnits.displayName}"
            }
        }
        timeline_marker.visibility = View.VISIBLE
    }

    private fun offsetMarkerYWithDelay(delay: Long) {
        // Only the marker and tag are refreshed; currentPointIndex is left as it is.
        uiHandler.postDelayed({ offsetMarkerYAndSetPrecipitationTag() }, delay)
    }

    // The x value at the middle of the viewport; for example, a lowest visible x of -60 with a
    // range of 120 gives 0.
    private fun getCenterX() = timeline_chart.lowestVisibleX + (timeline_chart.visibleXRange / 2)


    /**
     * Returns the index of the entry whose rounded time is nearest the chart's centre. Ties keep
     * the later entry, and the reverse scan returns the last index with that time. Example: centre
     * 15 with entries at 10 and 20 gives 20. The fold starts from the first entry's time, and an
     * empty list returns -1.
     */
    private fun findNearestXIndex(): Int {
        val currentCenterX = getCenterX().roundToInt()
        val closest: Int = dataSet.fold(dataSet.firstOrNull()?.relativeTimeMinutes?.roundToInt() ?: 0) { closest, entry ->
            val currentXInt = entry.relativeTimeMinutes.roundToInt()
            if (Math.abs(currentXInt - currentCenterX) <= Math.abs(closest - currentCenterX)) {
                currentXInt
            } else {
                closest
            }
        }

        for (listIndex in dataSet.indices.reversed()) {
            val entry = dataSet[listIndex]
            if (entry.relativeTimeMinutes.roundToInt() == closest) {
                return listIndex
            }
        }

        return -1
    }


    private fun setChartListeners() {
        setChartDrawListener()
        setupBehaviourListener()
    }

    private fun setChartDrawListener() {
        timeline_chart.drawListener = object : DrawListener {
            override fun onDrawFinished() {
                // While playing, the index set by incrementCurrentPointIndex is kept. Otherwise
                // the entry nearest the centre becomes current, so scrolling the chart selects
                // entries.
                if (!isPlaying) {
                    if (isFromNowClick) {
                        isFromNowClick = false
                    } else {
                        currentPointIndex = findNearestXIndex()
                        addLogToCrashlytics("setChartListeners")
                    }
                }

                offsetMarkerYAndSetPrecipitationTag()

                try {
                    // An out-of-range index, such as -1 with no data, throws here and is recorded
                    // to Crashlytics instead of reaching the listener.
                    listener?.onCurrentPointEntryChanged(dataSet[currentPointIndex])
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    private fun setupBehaviourListener() {
        // Each zoom reported through the chart's onZoom hook refreshes the axis bounds for the new
        // scale.
        timeline_chart.onZoom { updateReachableOffset() }
    }

    private fun updateReachableOffset() {
        // Example: scale 14 gives bounds of -388 to 388 and scale 7 gives -420 to 420; an unlisted
        // scale such as 2 gives -360 to 360.
        val offsetHours = SCALE_OFFSET_MAP[timeline_chart.scaleX] ?: 360f

        timeline_chart.apply {

            @Suppress("UNUSED_VARIABLE")
            val currentAmplitude = visibleXRange

            xAxis.apply {
                axisMinimum = -offsetHours
                axisMaximum = offsetHours
            }

            invalidate()
        }
    }

    // Crashlytics log line with the calling location, data size and current index, which later
    // reports carry.
    private fun addLogToCrashlytics(location: String) = FirebaseCrashlytics.getInstance()
        .log("${SystemDate.now()} - $location: dataSet size = ${dataSet.size}, currentPointIndex = $currentPointIndex")

    // True only when currentPointIndex is at least 0 and below the size; -1 or an index left over
    // from larger data yields a null entry.
    private fun isCurrentPointValid() = dataSet.size > 0 && dataSet.size > currentPointIndex && currentPointIndex >= 0

    private fun isNowPointValid() = dataSet.size > 0 && dataSet.size > nowPointIndex && nowPointIndex >= 0
}
