/*
 * Renders a lightning cluster forecast as a bitmap of four ellipses: the cluster now and at 15, 30
 * and 45 minutes, each scaled by the growth rate compounded per minute. create builds the view
 * models, and createBitmap sizes a canvas from all their ellipse points. It then draws the
 * ellipses, the two outline lines joining the current and 45-minute ellipses, and "15m"/"30m"
 * labels where the hull edges between the 15- and 30-minute ellipses touch them. One Paint is
 * shared by the draw steps, and each step resets its style first. Every point from a view model is
 * an offset added to the canvas center.
 */
package co.cyranex.hypmap.lightning

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF

import androidx.core.content.ContextCompat

import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterItem
import co.cyranex.hypmap.R
import co.cyranex.hypmap.lightning.domain.ClusterEllipseViewModel
import co.cyranex.hypmap.lightning.domain.Tangent
import co.cyranex.hypmap.lightning.utils.ConvexHull

import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt

internal object LightningClusterBitmapRenderer {

    /**
     * The result is null only when calculateBoundRectInMeters returns null.
     */
    internal fun create(context: Context, lightningClusterItem: LightningClusterItem): Bitmap? {
        val clusterEllipseViewModels =
            createClusterEllipseViewModels(lightningClusterItem)

        return createBitmap(context, clusterEllipseViewModels)
    }

    /**
     * Position matters: index 0 is the current ellipse and index 3 the 45-minute one, and
     * createTangents, drawLabels and drawEllipses all read entries by index.
     */
    private fun createClusterEllipseViewModels(lightningClusterItem: LightningClusterItem) = arrayOf(
        createClusterEllipseViewModelForTime(lightningClusterItem, 0.0),
        createClusterEllipseViewModelForTime(lightningClusterItem, 15.0),
        createClusterEllipseViewModelForTime(lightningClusterItem, 30.0),
        createClusterEllipseViewModelForTime(lightningClusterItem, 45.0)
    )

    private fun createClusterEllipseViewModelForTime(
        lightningClusterItem: LightningClusterItem,
        timeInMinutes: Double
    ): ClusterEllipseViewModel {

        // The factor is compounded per minute. For example, growthRate 0.01 gives 1.01, and at 15
        // minutes both axes are multiplied by 1.01^15 ≈ 1.161. At time 0 the factor is 1, so the
        // current ellipse keeps its given size.
        val clusterEllipseGrowthFactor = lightningClusterItem.growthRate + 1
        return ClusterEllipseViewModel(

            major = lightningClusterItem.ellipse.major * clusterEllipseGrowthFactor.pow(timeInMinutes),

            minor = lightningClusterItem.ellipse.minor * clusterEllipseGrowthFactor.pow(timeInMinutes),

            distanceInMeters = getDistanceInMetersForTime(lightningClusterItem.motionVector.speed, timeInMinutes),

            ellipseBearing = lightningClusterItem.ellipse.bearing,

            motionBearing = lightningClusterItem.motionVector.bearing,

            color = getColorByTime(timeInMinutes),

            isDashed = timeInMinutes != 0.0
        )
    }

    private fun getDistanceInMetersForTime(
        clusterMotionVectorSpeed: Double,
        timeInMinutes: Double
    ): Double {

        // 0.2777… is 1/3.6, the km/h to m/s factor, and minutes times 60 gives seconds. For
        // example, speed 36 at 15 minutes gives 36 × 0.2778 × 900 = 9000, divided by 100 = 90.
        return clusterMotionVectorSpeed * 0.2777777777777778 * (timeInMinutes * 60) / 100f
    }

    /**
     * Returns a color resource id, not a color value; drawEllipses resolves it with ContextCompat.
     * The 45-minute case and any other time both give transparent.
     */
    private fun getColorByTime(timeInMinutes: Double): Int {

        return when (timeInMinutes) {

            0.0 -> R.color.black

            15.0 -> R.color.gray

            30.0 -> R.color.silver_chalice

            45.0 -> R.color.transparent

            else -> R.color.transparent
        }
    }

    private fun createBitmap(
        context: Context,
        clusterEllipseViewModels: Array<ClusterEllipseViewModel>
    ): Bitmap? {

        val boundRect = calculateBoundRectInMeters(clusterEllipseViewModels)
        var clusterBitmap: Bitmap? = null

        boundRect?.also {

            System.gc()

            // The canvas is the bound rectangle plus 10 px, so a 5 px margin remains on each side.
            // For example, a bound of 120 wide gives 130, with the center at 65.
            val measuredWidth = (it.right - it.left + 10 * 1f).roundToInt()
            val measuredHeight = (it.bottom - it.top + 10 * 1f).roundToInt()

            // Integer division happens before the conversion, so an odd size such as 131 still
            // gives a center of 65.0.
            val canvasCenterPoint = PointF(
                (measuredWidth / 2).toFloat(),
                (measuredHeight / 2).toFloat()
            )

            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            // Assigned inside the block so that the function returns null when there is no bound
            // rectangle.
            clusterBitmap = bitmap
            val canvas = Canvas(bitmap)
            val paint = Paint()

            // Order sets the layering: ellipses first, then outline lines, and labels last so they
            // sit on top.
            drawEllipses(paint, clusterEllipseViewModels, canvasCenterPoint, context, canvas)

            val tangents = createTangents(clusterEllipseViewModels)

            drawTangents(paint, tangents, canvas, canvasCenterPoint)

            drawLabels(paint, clusterEllipseViewModels, canvasCenterPoint, canvas)

            System.gc()
        }

        return clusterBitmap
    }

    /**
     * Joins the current ellipse and the 45-minute ellipse with no labels, which gives the swept
     * outline of the forecast.
     */
    private fun createTangents(clusterEllipseViewModels: Array<ClusterEllipseViewModel>): List<Tangent> {

        return getTangentsForEllipses(
            clusterEllipseViewModels[0].ellipsePoints,
            clusterEllipseViewModels[3].ellipsePoints
        )
    }

    /**
     * Merges both point lists and takes their convex hull. Each hull point is compared with the
     * one before it, and a consecutive pair whose points come from different ellipses forms a
     * bridging edge, which is recorded as a Tangent.
     */
    private fun getTangentsForEllipses(
        firstEllipsePoints: List<PointF>,
        secondEllipsePoints: List<PointF>,
        firstLabel: String? = null,
        secondLabel: String? = null
    ): List<Tangent> {

        val tangents = mutableListOf<Tangent>()
        val points = ArrayList<PointF>().also {
            it.addAll(firstEllipsePoints)
            it.addAll(secondEllipsePoints)
        }

        val hull = ConvexHull.create(points)

        hull?.also {
            for (pointIndex in 1..hull.lastIndex) {

                val point = hull[pointIndex]

                // Membership uses PointF equality on x and y, so a point present in both lists
                // counts as belonging to the first ellipse.
                val point0IsFirstEllipse = firstEllipsePoints.contains(point)
                val previousPoint = hull[pointIndex - 1]
                val point1IsFirstEllipse = firstEllipsePoints.contains(previousPoint)

                if (point0IsFirstEllipse != point1IsFirstEllipse) {

                    tangents.add(
                        Tangent(
                            point,
                            previousPoint,
                            if (point0IsFirstEllipse) firstLabel else secondLabel,
                            if (point1IsFirstEllipse) firstLabel else secondLabel
                        )
                    )
                }
            }
        }

        tangents.apply {
            // Any count other than exactly two is discarded. Zero happens, for example, when one
            // ellipse encloses the other, and then nothing is drawn instead of a partial outline.
            if (size != 2) {
                clear()
            }
        }

        return tangents
    }

    private fun drawEllipses(
        paint: Paint,
        clusterEllipseViewModels: Array<ClusterEllipseViewModel>,
        canvasCenterPoint: PointF,
        context: Context,
        canvas: Canvas
    ) {

        // Every field is reset because the same Paint was left in another state by an earlier
        // step.
        paint.apply {
            this.style = Paint.Style.STROKE
            this.strokeWidth = 10f
            this.textSize = 0f
            color = Color.BLACK
            pathEffect = null
        }

        // Drawn in reverse so the 45-minute ellipse goes down first and the solid current ellipse
        // ends up on top.
        clusterEllipseViewModels.reversedArray().forEach { viewModel ->

            val ellipseCenterPoint = PointF(
                canvasCenterPoint.x + viewModel.point.x,
                canvasCenterPoint.y + viewModel.point.y
            )

            // The rectangle is centered on the ellipse center, with major along x and minor along
            // y before rotation. For example, major 100 and minor 60 around (65, 50) give left 15,
            // top 20, right 115, bottom 80.
            val left = ellipseCenterPoint.x - viewModel.majorInMeters / 2
            val top = ellipseCenterPoint.y - viewModel.minorInMeters / 2

            paint.color = ContextCompat.getColor(context, viewModel.color)

            paint.pathEffect = if (viewModel.isDashed) dashPathEffect else null

            // Save and restore keep each rotation from piling onto the next ellipse. All entries
            // copy the same ellipse bearing, so reading it from index 0 matches each ellipse.
            canvas.save()
            canvas.rotate(
                clusterEllipseViewModels[0].ellipseBearing.toFloat(),
                ellipseCenterPoint.x,
                ellipseCenterPoint.y
            )

            val rectangle = RectF(
                left.toFloat(),
                top.toFloat(),
                (left + viewModel.majorInMeters).toFloat(),
                (top + viewModel.minorInMeters).toFloat()
            )

            canvas.drawOval(rectangle, paint)

            canvas.restore()
        }

        System.gc()
    }

    /**
     * Tangent points are offsets like the ellipse points, so adding the canvas center puts the
     * lines on the drawn ellipses.
     */
    private fun drawTangents(paint: Paint, tangents: List<Tangent>, canvas: Canvas, canvasCenterPoint: PointF) {

        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 10f
            textSize = 15f
            color = Color.BLACK
            pathEffect = null
        }

        tangents.forEach { tangent ->

            canvas.drawLine(
                canvasCenterPoint.x + tangent.startPoint.x,
                canvasCenterPoint.y + tangent.startPoint.y,
                canvasCenterPoint.x + tangent.endPoint.x,
                canvasCenterPoint.y + tangent.endPoint.y,
                paint
            )
        }

        System.gc()
    }

    private fun drawLabels(
        paint: Paint,
        clusterEllipseViewModels: Array<ClusterEllipseViewModel>,
        canvasCenterPoint: PointF,
        canvas: Canvas
    ) {

        paint.apply {
            style = Paint.Style.FILL
            strokeWidth = 0f
            textSize = 15f
            color = Color.BLACK
            pathEffect = null
        }

        // Labels sit at the ends of the hull edges between the 15- and 30-minute ellipses. When
        // getTangentsForEllipses does not find exactly two edges, no labels are drawn.
        val tangents = getTangentsForEllipses(
            clusterEllipseViewModels[1].ellipsePoints,
            clusterEllipseViewModels[2].ellipsePoints,
            "15m",
            "30m"
        )

        tangents.forEach { tangent ->

            tangent.startPointLabel?.also { label ->

                val labelWidth = paint.measureText(label)
                val labelHeight = 15f

                // The text is centered horizontally on the point, and labelBottom is used as the
                // text baseline. For example, width 24 at point (100, 80) gives x 88, top 72.5 and
                // baseline 87.5.
                val labelX = canvasCenterPoint.x + tangent.startPoint.x - labelWidth / 2
                val labelY = canvasCenterPoint.y + tangent.startPoint.y - labelHeight / 2
                val labelBottom = labelY + labelHeight

                val labelOffset = 5f

                paint.color = Color.BLACK

                // A black rounded box padded by 5 px, with corner radius 5, is drawn first, and
                // then white text is drawn over it with the same Paint.
                canvas.drawRoundRect(labelX - labelOffset, labelY - labelOffset, labelWidth + labelX + labelOffset, labelBottom + labelOffset, labelOffset, labelOffset, paint)

                paint.color = Color.WHITE

                canvas.drawText(label, labelX, labelBottom, paint)
            }

            tangent.endPointLabel?.also { label ->

                val labelWidth = paint.measureText(label)
                val labelHeight = 15f

                val labelX = canvasCenterPoint.x + tangent.endPoint.x - labelWidth / 2
                val labelY = canvasCenterPoint.y + tangent.endPoint.y - labelHeight / 2
                val labelBottom = labelY + labelHeight

                val labelOffset = 5f

                paint.color = Color.BLACK

                canvas.drawRoundRect(labelX - labelOffset, labelY - labelOffset, labelWidth + labelX + labelOffset, labelBottom + labelOffset, labelOffset, labelOffset, paint)

                paint.color = Color.WHITE

                canvas.drawText(label, labelX, labelBottom, paint)
            }
        }

        System.gc()
    }

    /**
     * Finds the extreme x and y over every ellipse point. topMostPointX holds the smallest x,
     * bottomMostPointX the largest x, bottomMostPointY the smallest y and topMostPointY the
     * largest y. The result is twice the largest absolute extent on each axis, so the origin lands
     * at the center. For example, x from -40 to 60 and y from -30 to 20 give 120 × 60.
     */
    private fun calculateBoundRectInMeters(clusterEllipseViewModels: Array<ClusterEllipseViewModel>?): RectF? {

        var topMostPointY: Float? = null
        var topMostPointX: Float? = null
        var bottomMostPointY: Float? = null
        var bottomMostPointX: Float? = null

        if (clusterEllipseViewModels.isNullOrEmpty()) {
            return null
        }

        clusterEllipseViewModels.forEach { clusterEllipseViewModel ->

            clusterEllipseViewModel.ellipsePoints.forEach { pointMeters ->

                val pointX = pointMeters.x
                val pointY = pointMeters.y

                if (topMostPointX != null) {
                    if (pointX < topMostPointX!!) {
                        topMostPointX = pointX
                    }
                } else {
                    topMostPointX = pointX
                }

                if (bottomMostPointY != null) {
                    if (pointY < bottomMostPointY!!) {
                        bottomMostPointY = pointY
                    }
                } else {
                    bottomMostPointY = pointY
                }

                if (bottomMostPointX != null) {
                    if (pointX > bottomMostPointX!!) {
                        bottomMostPointX = pointX
                    }
                } else {
                    bottomMostPointX = pointX
                }

                if (topMostPointY != null) {
                    if (pointY > topMostPointY!!) {
                        topMostPointY = pointY
                    }
                } else {
                    topMostPointY = pointY
                }
            }
        }

        // The non-null assertions rely on at least one ellipse point having been visited.
        val maxX = max(bottomMostPointX!!.absoluteValue, topMostPointX!!.absoluteValue)
        val maxY = max(topMostPointY!!.absoluteValue, bottomMostPointY!!.absoluteValue)

        return RectF(0f, 0f, 2 * maxX.toFloat(), 2 * maxY.toFloat())
    }
}

/**
 * Dash pattern of 5 on, 10 off, 15 on and 20 off pixels at phase 0, shared by every dashed
 * ellipse.
 */
private val dashPathEffect = DashPathEffect(
    floatArrayOf(5f, 10f, 15f, 20f),
    0f
)
