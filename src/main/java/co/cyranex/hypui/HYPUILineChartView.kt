package co.cyranex.hypui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * [ConstraintLayout] that uses [HYPUILineChartPathView] in order to draw line charts
 */
class HYPUILineChartView : ConstraintLayout {
    private lateinit var lineChartPathView: HYPUILineChartPathView
    private lateinit var scrollView: FrameLayout
    private lateinit var rootConstraintLayout: ConstraintLayout
    private lateinit var centerMarkView: View
    private var showCenterMark: Boolean = false
    private var disableScroll: Boolean = false
    private var dataProvider: WeakReference<IHYPUILineChartViewDataProvider?> =
        WeakReference(null)
    lateinit var layoutParameters: HYPUILineChartLayoutParameters
    lateinit var appearanceParameters: HYPUILineChartAppearanceParameters

    /**
     * Interface responsible for providing the data for this view.
     */
    interface IHYPUILineChartViewDataProvider {
        /**
         * Called once this view is ready to collect the title for each [HYPUIChartDataEntry]
         */
        fun titleForDataEntry(
            chartView: HYPUILineChartView,
            dataEntry: HYPUIChartDataEntry
        ): String
    }

    /**
     * Constructor required for creating this View programmatically
     */
    constructor(context: Context) : super(context) {
        initAttributes(null)
    }

    /**
     * Constructor required for initializing this View from an XML
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    /**
     * Constructor required for initializing this View from an XML
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(attrs)
    }

    /**
     * Sets the [HYPUIChartDataSet] to be displayed by this view.
     *
     * Default: null
     *
     * @param dataSet The [HYPUIChartDataSet] to set.
     * @return [HYPUILineChartView]
     */
    fun setDataSet(dataSet: HYPUIChartDataSet): HYPUILineChartView {
        // lineChartPathView is created by setupLayout, which runs from every constructor.
        // It is therefore also available on a view built with the context-only constructor.
        lineChartPathView.setDataSet(dataSet)

        // Returns this so setters can be chained.
        return this
    }

    /**
     * The total data set count
     */
    fun getDataSetCount(): Int = lineChartPathView.getDataSetCount()

    /**
     * Sets a [IHYPUILineChartViewDataProvider] in order to collect data for this view
     * @param dataProvider The [IHYPUILineChartViewDataProvider] to use for data collection
     * @return [HYPUILineChartView]
     */
    fun setDataProvider(dataProvider: IHYPUILineChartViewDataProvider?): HYPUILineChartView {
        // Only a weak reference is kept, so the caller must hold the provider elsewhere. Once it
        // is collected, or if null is passed, every title becomes an empty string.
        this.dataProvider = WeakReference(dataProvider)

        return this
    }

    /**
     * Whether a center mark will be drawn.
     *
     * Default: false
     *
     * @param showCenterMark Whether to display the center mark.
     * @return [HYPUILineChartView]
     */
    fun showCenterMark(showCenterMark: Boolean): HYPUILineChartView {
        this.showCenterMark = showCenterMark

        return this
    }

    /**
     * Whether scrolling the chart view should be disabled or not.
     *
     * Default: false
     *
     * @param disableScroll Whether to disable scrolling.
     * @return [HYPUILineChartView]
     */
    fun disableScroll(disableScroll: Boolean): HYPUILineChartView {
        this.disableScroll = disableScroll

        return this
    }

    /**
     * Updates the layout parameters of the line chart path view.
     * @param newLayoutParamValue the new layout parameters.
     * @return [HYPUILineChartView]
     */
    fun updateLayoutParameters(
        newLayoutParamValue: (HYPUILineChartLayoutParameters) -> HYPUILineChartLayoutParameters
    ): HYPUILineChartView {
        // The lambda receives the current value and its result replaces it, so updates can be
        // based on existing fields.
        layoutParameters = newLayoutParamValue(layoutParameters)
        if (::lineChartPathView.isInitialized) lineChartPathView.layoutParameters = layoutParameters

        return this
    }

    /**
     * Updates the appearance parameters of the line chart path view.
     * @param appearanceParameters the new appearance parameters.
     * @return [HYPUILineChartView]
     */
    fun updateAppearanceParameters(
        appearanceParameters: (HYPUILineChartAppearanceParameters) -> HYPUILineChartAppearanceParameters
    ): HYPUILineChartView {
        this.appearanceParameters = appearanceParameters(this.appearanceParameters)
        if (::lineChartPathView.isInitialized) lineChartPathView.appearanceParameters = this.appearanceParameters

        return this
    }

    /**
     * Updates the appearance parameters of the line chart path view.
     * @param appearanceParameters the new appearance parameters.
     * @return [HYPUILineChartView]
     */
    fun appearanceParameters(appearanceParameters: HYPUILineChartAppearanceParameters): HYPUILineChartView {
        this.appearanceParameters = appearanceParameters
        if (::lineChartPathView.isInitialized) lineChartPathView.appearanceParameters = appearanceParameters

        return this
    }

    /**
     * Shows/draws the line on the chart view.
     */
    fun show() {
        lineChartPathView.show()
    }

    /**
     * Grabs the data from the given [AttributeSet] and set the [HYPUILineChartLayoutParameters]
     * and [HYPUILineChartAppearanceParameters].
     * @param attrs the [AttributeSet] containing the XML attributes of the element
     */
    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.HYPUILineChartView,
                0,
                0
            )

        // Read before the layout is built, since configureCenterMarkViewIfNeeded checks it.
        this.showCenterMark =
            typedArray.getBoolean(R.styleable.HYPUILineChartView_showCenterMark, false)
        layoutParameters = HYPUILineChartLayoutParameters(
            topPaddingInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_chartTopPadding,
                getDpToPx(8f)
            ),
            bottomPaddingInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_chartBottomPadding,
                getDpToPx(8f)
            ),
            interItemSpacingInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_chartInterItemSpacing,
                getDpToPx(8f)
            ),
            alignment = HYPUILineChartAlignment.fromInt(
                typedArray.getInteger(
                    R.styleable.HYPUILineChartView_chartAlignment,
                    HYPUILineChartAlignment.HORIZONTAL.value
                )
            ) ?: HYPUILineChartAlignment.HORIZONTAL,
            labelMarginInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_chartLabelMargin,
                getDpToPx(16f)
            )
        )

        appearanceParameters = HYPUILineChartAppearanceParameters(
            labelTextSizeInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_labelTextSize,
                getDpToPx(14f)
            ),
            labelTextColor = typedArray.getColor(
                R.styleable.HYPUILineChartView_labelTextColor,
                Color.BLACK
            ),
            labelTextAlignment = HYPUILabelTextAlignment.fromInt(
                typedArray.getInteger(
                    R.styleable.HYPUILineChartView_labelTextAlignment,
                    HYPUILabelTextAlignment.POINT_AUTO.value
                )
            ) ?: HYPUILabelTextAlignment.POINT_AUTO,
            pathStrokeWidthInPx = typedArray.getDimension(
                R.styleable.HYPUILineChartView_chartStrokeWidth,
                getDpToPx(4f)
            ),
            pathStrokeColor = typedArray.getColor(
                R.styleable.HYPUILineChartView_chartStrokeColor,
                Color.CYAN
            ),
            drawPathFill = typedArray.getBoolean(R.styleable.HYPUILineChartView_drawChartFill, true),
            drawPathBackground = typedArray.getBoolean(
                R.styleable.HYPUILineChartView_drawChartBackground,
                false
            )
        )

        typedArray.recycle()

        // Must run after showCenterMark and both parameter objects are assigned, because
        // setupLayout reads showCenterMark and the alignment, and hands the parameters to
        // lineChartPathView.
        setupLayout()
    }

    /**
     * Sets up the layout of this view.
     */
    private fun setupLayout() {
        // The center mark is added before the scroll view, so it sits at a lower child index and
        // is drawn beneath the chart.
        configureCenterMarkViewIfNeeded()
        configureScrollView()
        configureLineChartViewContainer()
        configureLineChartView()
    }

    /**
     * If [showCenterMark] is true, configures, lays out and adds [centerMarkView] to this view.
     */
    private fun configureCenterMarkViewIfNeeded() {
        if (showCenterMark) {
            centerMarkView = createCenterMarkView()
            addView(this.centerMarkView)
            layoutCenterMarkView()
        }
    }

    /**
     * Creates [centerMarkView] instance.
     */
    private fun createCenterMarkView(): View =
        View(context).apply {
            // A generated id is needed because ConstraintSet addresses views only by id.
            id = View.generateViewId()
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.default_center_mark_background_color
                )
            )
        }

    /**
     * Lays out [centerMarkView] in the center of this view.
     */
    private fun layoutCenterMarkView() {
        val constraintSet = ConstraintSet()
        when (layoutParameters.alignment) {
            HYPUILineChartAlignment.HORIZONTAL -> {
                // A dp-to-px result is rounded to whole pixels, for example 262.5 px becomes 263.
                val centerMarkWidth = getDpToPx(100f).roundToInt()
                constraintSet.constrainWidth(centerMarkView.id, centerMarkWidth)
                // A height of 0 with both top and bottom connected stretches the mark to this
                // view's full height, leaving a fixed-width vertical band centered horizontally.
                constraintSet.constrainHeight(centerMarkView.id, 0)
                constraintSet.centerHorizontally(centerMarkView.id, ConstraintSet.PARENT_ID)
                constraintSet.connect(
                    centerMarkView.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    centerMarkView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
            }
            else -> {
                val centerMarkHeight = getDpToPx(100f).roundToInt()
                // A width of 0 with left and right connected spans the full width, leaving a
                // fixed-height horizontal band centered vertically.
                constraintSet.constrainWidth(centerMarkView.id, 0)
                constraintSet.constrainHeight(centerMarkView.id, centerMarkHeight)
                constraintSet.centerVertically(centerMarkView.id, ConstraintSet.PARENT_ID)
                constraintSet.connect(
                    centerMarkView.id,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT
                )
                constraintSet.connect(
                    centerMarkView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT
                )
            }
        }
        // Applies only to centerMarkView, the one view with constraints in this set.
        constraintSet.applyTo(this)
    }

    /**
     * Configures and sets up [scrollView] in order to allow scrolling for [lineChartPathView].
     */
    private fun configureScrollView() {
        scrollView = createScrollView()
        addView(scrollView)
        layoutScrollView()
        setScrollViewScrollingAbility()
    }

    /**
     * Creates the [FrameLayout] that will be used for housing [lineChartPathView]. The [ScrollView]
     * type will depend on the [layoutParameters] specified within this view.
     *
     * @return either [NestedScrollView] or [HorizontalScrollView] depending on
     * [HYPUILineChartLayoutParameters.alignment].
     */
    private fun createScrollView(): FrameLayout =
        when (layoutParameters.alignment) {
            // HORIZONTAL scrolls sideways. Every other alignment scrolls vertically with
            // NestedScrollView.
            HYPUILineChartAlignment.HORIZONTAL ->
                HorizontalScrollView(context)
                    .apply { id = View.generateViewId() }
            else ->
                NestedScrollView(context)
                    .apply { id = View.generateViewId() }
        }

    /**
     * Lays out [scrollView] in order to view only a portion of [lineChartPathView].
     */
    private fun layoutScrollView() {
        val constraintSet = ConstraintSet()
        // A size of 0 on both axes with all four sides connected makes the scroll view fill this
        // view exactly.
        constraintSet.constrainHeight(scrollView.id, 0)
        constraintSet.constrainWidth(scrollView.id, 0)
        constraintSet.connect(
            scrollView.id,
            ConstraintSet.RIGHT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.RIGHT
        )
        constraintSet.connect(
            scrollView.id,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP
        )
        constraintSet.connect(
            scrollView.id,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )
        constraintSet.connect(
            scrollView.id,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM
        )
        constraintSet.applyTo(this)
    }

    /**
     * Sets [scrollView] to not be able to be scrolled or to be scrolled if [disableScroll] is true or
     * false, respectively. In other words, this method overrides the way [scrollView] is touched.
     */
    private fun setScrollViewScrollingAbility() {
        // Returning true from the listener consumes every touch, so the scroll view never scrolls
        // while disableScroll is true. The flag is read on each touch, so changing it takes effect
        // on the next gesture.
        scrollView.setOnTouchListener { _, _ ->
            disableScroll
        }
    }

    /**
     * Configures and sets up [rootConstraintLayout] in order to house [lineChartPathView].
     */
    private fun configureLineChartViewContainer() {
        rootConstraintLayout = createRootConstraintLayout()
        scrollView.addView(rootConstraintLayout)
    }

    /**
     * Creates and sets up [rootConstraintLayout] with initial [LayoutParams].
     */
    private fun createRootConstraintLayout(): ConstraintLayout =
        ConstraintLayout(context)
            .apply {
                // Each child needs its own id so it can be referenced in a ConstraintSet.
                id = View.generateViewId()
                // WRAP_CONTENT width lets the container grow past the viewport so a horizontal
                // chart can scroll, while its height follows the scroll view.
                layoutParams = FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
                )
            }

    /**
     * Configures and sets up [lineChartPathView] in order to draw the chart.
     */
    private fun configureLineChartView() {
        lineChartPathView = createLineChartView()
        rootConstraintLayout.addView(lineChartPathView)
        layoutLineChartView()
    }

    /**
     * Creates [lineChartPathView] instance and sets it up with a data provider that collects
     * the title of each [HYPUIChartDataEntry] from [dataProvider].
     */
    private fun createLineChartView(): HYPUILineChartPathView =
        HYPUILineChartPathView(context)
            .apply {
                id = View.generateViewId()
                // Copies the parameters as they are at creation time.
                layoutParameters = this@HYPUILineChartView.layoutParameters
                appearanceParameters = this@HYPUILineChartView.appearanceParameters
                // The provider is resolved on each call rather than captured here, so it can be
                // set or replaced after the chart view is created.
                setDataProvider { _, dataEntry ->
                    dataProvider.get()?.titleForDataEntry(
                        this@HYPUILineChartView,
                        dataEntry
                    ).orEmpty()
                }
            }

    /**
     * Lays out [lineChartPathView] according to [layoutParameters].
     */
    private fun layoutLineChartView() {
        val constraintSet = ConstraintSet()
        // Both sizes wrap the chart's own measured size, so the container takes its extent from
        // the chart.
        constraintSet.constrainHeight(lineChartPathView.id, LayoutParams.WRAP_CONTENT)
        constraintSet.constrainWidth(lineChartPathView.id, LayoutParams.WRAP_CONTENT)
        when (layoutParameters.alignment) {
            // Only the scrolling axis is pinned to both sides of the container, keeping the chart
            // centered in a container that wraps it.
            HYPUILineChartAlignment.HORIZONTAL -> {
                constraintSet.connect(
                    lineChartPathView.id,
                    ConstraintSet.LEFT,
                    this.rootConstraintLayout.id,
                    ConstraintSet.LEFT
                )
                constraintSet.connect(
                    lineChartPathView.id,
                    ConstraintSet.RIGHT,
                    this.rootConstraintLayout.id,
                    ConstraintSet.RIGHT
                )
            }
            else -> {
                constraintSet.connect(
                    lineChartPathView.id,
                    ConstraintSet.TOP,
                    this.rootConstraintLayout.id,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    lineChartPathView.id,
                    ConstraintSet.BOTTOM,
                    this.rootConstraintLayout.id,
                    ConstraintSet.BOTTOM
                )
            }
        }
        // Applied to rootConstraintLayout, the chart's parent, not to this view.
        constraintSet.applyTo(rootConstraintLayout)
    }
}
