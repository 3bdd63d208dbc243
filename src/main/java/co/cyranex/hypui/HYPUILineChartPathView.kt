/*
 * Draws one data set as a line chart: a stroked path, an optional gradient fill under it, an
 * optional background rectangle and a text label per point, laid out horizontally or vertically.
 * Callers set the data set and an optional label provider, then call show(). Both show() and
 * onSizeChanged run update(), which rebuilds the shapes from the current size, remakes the fill
 * gradient, rebuilds the label strings and requests layout. onMeasure sizes the main axis from
 * entry count and spacing, so a new size comes back through onSizeChanged into update(). Nothing
 * is drawn until show() has run and a path exists.
 */
package co.cyranex.hypui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import kotlin.math.roundToInt

class HYPUILineChartPathView : View {

    /**
     * Null until setDataSet is called; while null, onMeasure keeps the spec sizes and
     * updateShapes/updateLabels leave the lateinit geometry and label fields unassigned.
     */
    private var dataSet: HYPUIChartDataSet? = null
    /**
     * Assigned together in updateShapes, so the isInitialized check on path in onDraw also covers
     * backgroundRect, pathPoints and fillPath.
     */
    private lateinit var backgroundRect: Rect
    /**
     * Filled by updateLabels under the same non-null data set condition as the shapes; drawLabels
     * reads it at each pathPoints index.
     */
    private lateinit var labelTitles: Array<String>
    private lateinit var pathPoints: ArrayList<PointF>
    private lateinit var fillPath: Path
    private lateinit var path: Path
    private lateinit var pathPaint: Paint
    private lateinit var pathFillPaint: Paint
    private lateinit var backgroundRectPaint: Paint
    private lateinit var labelPaint: Paint
    var drawLabels = true
    var drawPathBackground = false
    var drawPathFill = true
    /**
     * Stays false until show(); it gates both update() and onDraw.
     */
    private var shouldShow = false
    var layoutParameters = HYPUILineChartLayoutParameters()

    /**
     * A property initializer bypasses the setter, so this default is not pushed into the paints;
     * only a later assignment copies its values into labelPaint and pathPaint.
     */
    var appearanceParameters = HYPUILineChartAppearanceParameters()
        set(value) {
            // The setter updates the paints but does not call update(), so the fill gradient,
            // which reads pathStrokeColor in updatePaint, picks up a new colour only on the next
            // update.
            field = value
            labelPaint.color = value.labelTextColor
            labelPaint.textSize = value.labelTextSizeInPx
            pathPaint.strokeWidth = value.pathStrokeWidthInPx
            pathPaint.color = value.pathStrokeColor
            // Assigning appearance parameters overwrites any drawPathFill or drawPathBackground
            // values set directly before.
            drawPathFill = value.drawPathFill
            drawPathBackground = value.drawPathBackground
        }
    /**
     * Maps each entry to its label text; with no provider every label becomes an empty string, and
     * drawLabels skips empty labels.
     */
    private var dataProvider: ((HYPUILineChartPathView, HYPUIChartDataEntry) -> String)? = null

    /**
     * All three constructors build the same four paints before init, so the appearanceParameters
     * setter can use them at any point after construction.
     */
    constructor(context: Context) : super(context) {
        pathPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f.dpToPx
            strokeJoin = Paint.Join.ROUND
            color = Color.MAGENTA
        }

        pathFillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        backgroundRectPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.RED
        }

        labelPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textSize = 14f.dpToPx
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        pathPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f.dpToPx
            strokeJoin = Paint.Join.ROUND
            color = Color.MAGENTA
        }

        pathFillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        backgroundRectPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.RED
        }

        labelPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textSize = 14f.dpToPx
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        pathPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 2f.dpToPx
            strokeJoin = Paint.Join.ROUND
            color = Color.MAGENTA
        }

        pathFillPaint = Paint().apply {
            style = Paint.Style.FILL
        }

        backgroundRectPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.RED
        }

        labelPaint = Paint().apply {
            style = Paint.Style.FILL
            color = Color.BLACK
            textSize = 14f.dpToPx
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        init(attrs, defStyle)
    }

    private fun isVertical(): Boolean {
        return layoutParameters.alignment == HYPUILineChartAlignment.VERTICAL_LEFT || layoutParameters.alignment == HYPUILineChartAlignment.VERTICAL_RIGHT
    }

    /**
     * Vertical layouts swap axes: a vertical view 120 px wide and 600 px tall gives chart height
     * 120 and chart width 600.
     */
    private fun getChartHeight(): Int {
        return if (isVertical()) {
            width
        } else {
            height
        }
    }

    private fun getChartWidth(): Int {
        return if (isVertical()) {
            height
        } else {
            width
        }
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are taken whatever the spec mode, and the main axis is replaced below
        // when a data set exists.
        var desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec).toFloat()
        var desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec).toFloat()

        // Make dimensions match the view requirements
        dataSet?.let {
            val alignment = layoutParameters.alignment
            val interItemSpacingInPx = layoutParameters.interItemSpacingInPx

            if (alignment == HYPUILineChartAlignment.VERTICAL_LEFT || alignment == HYPUILineChartAlignment.VERTICAL_RIGHT) {
                // With 5 entries and 40 px spacing the main axis becomes (5 - 1) * 40 = 160 px;
                // one entry or none gives 0, and the cross axis keeps the spec size.
                desiredHeight = maxOf(it.entries.size - 1, 0) * interItemSpacingInPx
            } else {
                desiredWidth = maxOf(it.entries.size - 1, 0) * interItemSpacingInPx
            }
        }

        setMeasuredDimension(desiredWidth.roundToInt(), desiredHeight.roundToInt())
    }

    /**
     * Every piece of geometry depends on width and height, so a size change rebuilds shapes,
     * gradient and labels.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        update()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // path is assigned only when update() ran with a data set present, so this guard stops
        // drawing before that point.
        if (shouldShow && ::path.isInitialized) {
            if (drawPathBackground) {
                canvas.drawRect(backgroundRect, backgroundRectPaint)
            }
            if (drawPathFill) {
                canvas.drawPath(fillPath, pathFillPaint)
            }
            // The stroke is drawn after the fill and background so the line stays on top, and
            // labels come last over everything.
            canvas.drawPath(path, pathPaint)
            if (drawLabels) {
                drawLabels(canvas)
            }
        }
    }

    private fun drawLabels(canvas: Canvas) {
        val labelMargin = layoutParameters.labelMarginInPx
        // Label positions are used as drawText coordinates, so labelTop is the text baseline;
        // pathPoint.y plus half the text height roughly centres a label on its point vertically.
        for ((i, pathPoint) in pathPoints.withIndex()) {
            val labelTitle = labelTitles[i]
            // Empty strings, including those made when no data provider is set, produce no label.
            if (!TextUtils.isEmpty(labelTitle)) {
                val textBounds = Rect().apply { labelPaint.getTextBounds(labelTitle, 0, labelTitle.length, this) }
                val textAlignment = appearanceParameters.labelTextAlignment
                val lineChartAlignment = layoutParameters.alignment
                var labelLeft = 0f
                var labelTop = 0f
                when (textAlignment) {
                    HYPUILabelTextAlignment.START -> {
                        when (lineChartAlignment) {
                            HYPUILineChartAlignment.HORIZONTAL -> {
                                // textBounds.width() / 2 is integer division, so a 25 px wide
                                // label is shifted left by 12 px, not 12.5.
                                labelLeft = pathPoint.x - textBounds.width() / 2
                                // START in horizontal layout puts every label's baseline at the
                                // bottom edge, above the text height and margin.
                                labelTop = canvas.height - textBounds.height().toFloat() - labelMargin
                            }
                            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                                labelLeft = canvas.width - textBounds.width().toFloat() - labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                                labelLeft = labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                        }
                    }
                    HYPUILabelTextAlignment.END -> {
                        when (lineChartAlignment) {
                            HYPUILineChartAlignment.HORIZONTAL -> {
                                labelLeft = pathPoint.x - textBounds.width() / 2
                                // END in horizontal layout puts every baseline at labelMargin from
                                // the top edge.
                                labelTop = labelMargin
                            }
                            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                                labelLeft = labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                                labelLeft = canvas.width - textBounds.width().toFloat() - labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                        }
                    }
                    HYPUILabelTextAlignment.POINT_START -> {
                        when (lineChartAlignment) {
                            HYPUILineChartAlignment.HORIZONTAL -> {
                                labelLeft = pathPoint.x - textBounds.width() / 2
                                labelTop = pathPoint.y - labelMargin
                            }
                            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                                labelLeft = pathPoint.x + labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                                labelLeft = pathPoint.x - textBounds.width() - labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                        }
                    }
                    HYPUILabelTextAlignment.POINT_END -> {
                        when (lineChartAlignment) {
                            HYPUILineChartAlignment.HORIZONTAL -> {
                                labelLeft = pathPoint.x - textBounds.width() / 2
                                labelTop = pathPoint.y - textBounds.height() - labelMargin
                            }
                            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                                labelLeft = pathPoint.x - textBounds.width() - labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                                labelLeft = pathPoint.x + labelMargin
                                labelTop = pathPoint.y + textBounds.height() / 2
                            }
                        }
                    }
                    HYPUILabelTextAlignment.POINT_AUTO -> {
                        when (lineChartAlignment) {
                            HYPUILineChartAlignment.HORIZONTAL -> {
                                labelLeft = pathPoint.x - textBounds.width() / 2

                                // First tries a baseline one text height plus margin above the
                                // point; with text height 20, margin 8 and point y 30 this gives
                                // 2, and since 2 - 20 < 0 it falls back to 30 - 8 = 22.
                                labelTop = pathPoint.y - textBounds.height() - labelMargin
                                if (labelTop - textBounds.height() < 0) {
                                    labelTop = pathPoint.y - labelMargin
                                }
                            }
                            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                                // Prefers the left side of the point and flips to the right side
                                // when the label would start before x = 0.
                                labelLeft = pathPoint.x - textBounds.width() - labelMargin

                                labelTop = pathPoint.y + textBounds.height() / 2
                                if (labelLeft < 0) {
                                    labelLeft = pathPoint.x + labelMargin
                                }
                            }
                            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                                // Prefers the right side of the point and flips to the left side
                                // when the label would run past the canvas width.
                                labelLeft = pathPoint.x + labelMargin

                                labelTop = pathPoint.y + textBounds.height() / 2
                                if (labelLeft + textBounds.width() > canvas.width) {
                                    labelLeft = pathPoint.x - textBounds.width() - labelMargin
                                }
                            }
                        }
                    }
                }
                canvas.drawText(labelTitle, labelLeft, labelTop, labelPaint)
            }
        }
    }

    fun setDataSet(dataSet: HYPUIChartDataSet) {
        this.dataSet = dataSet
    }

    /**
     * Must be called before anything is drawn; if called before layout, width and height are still
     * 0, and the rebuild after sizing comes through onSizeChanged.
     */
    fun show() {
        shouldShow = true
        update()
    }

    private fun update() {
        if (shouldShow) {
            updateShapes()
            updatePaint()
            updateLabels()
            // Requesting layout lets onMeasure resize the view to the entry count; when that
            // changes the size, onSizeChanged calls update() again with the new dimensions.
            this.requestLayout()
        }
    }

    /**
     * A new provider affects labels only on the next update(), from show() or a size change.
     */
    fun setDataProvider(dataProvider: ((HYPUILineChartPathView, HYPUIChartDataEntry) -> String)?) {
        this.dataProvider = dataProvider
    }

    private fun updateShapes() {
        dataSet?.let {
            // pathPoints must be built before fillPath and path, since both are made from those
            // points.
            backgroundRect = createPathBackgroundRect(it, getChartHeight(), layoutParameters)
            pathPoints = createPathPoints(it, getChartHeight(), layoutParameters)
            fillPath = createClosedPath(pathPoints, getChartHeight(), layoutParameters)
            path = createPath(pathPoints)
        }
    }

    private fun updatePaint() {
        // The gradient runs from the stroke colour to transparent, with CLAMP extending the end
        // colours past the two points.
        var startPoint = PointF(0f, 0f)
        var endPoint = PointF(0f, 0f)
        when (layoutParameters.alignment) {
            HYPUILineChartAlignment.HORIZONTAL -> {
                // Horizontal: fades from the top edge (0,0) down to the bottom edge (0,height).
                endPoint = PointF(0f, height.toFloat())
            }
            HYPUILineChartAlignment.VERTICAL_LEFT -> {
                // VERTICAL_LEFT: fades from the right edge at x = view width toward x = 0.
                startPoint = PointF(getChartHeight().toFloat(), 0f)
                endPoint = PointF(0f, 0f)
            }
            HYPUILineChartAlignment.VERTICAL_RIGHT -> {
                startPoint = PointF(0f, 0f)
                // VERTICAL_RIGHT: fades from x = 0 toward the right edge at x = view width.
                endPoint = PointF(getChartHeight().toFloat(), 0f)
            }
        }
        val linearGradient = LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, appearanceParameters.pathStrokeColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        pathFillPaint.shader = linearGradient
    }

    private fun updateLabels() {
        dataSet?.let {
            // Builds one string per entry in entry order, so labelTitles lines up with the entry
            // list.
            labelTitles = it.entries.map {
                dataProvider?.invoke(this, it) ?: ""
            }.toTypedArray()
        }
    }

    /**
     * Returns the data set's own dataSetCount, not its entry count, and 0 when no data set has
     * been set.
     */
    fun getDataSetCount(): Int {
        return dataSet?.dataSetCount ?: 0
    }
}
