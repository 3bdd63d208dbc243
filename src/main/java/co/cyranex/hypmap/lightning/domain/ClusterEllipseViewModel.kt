/*
 * Positions a cluster ellipse relative to an origin and outlines it with 61 points. The centre
 * comes from a distance and bearing; the outline is sampled around it, then rotated by
 * ellipseBearing about that centre.
 */
package co.cyranex.hypmap.lightning.domain

import android.graphics.Matrix
import android.graphics.PointF
import co.cyranex.hypmap.extensions.toRadians
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class ClusterEllipseViewModel(
    major: Double,
    minor: Double,
    distanceInMeters: Double,
    motionBearing: Double,
    val ellipseBearing: Double,
    val color: Int,
    val isDashed: Boolean
) {
    val point: PointF =
        createPointByDistanceAndBearing(distanceInMeters, motionBearing)

    /**
     * The outline uses half of this as semi-axis, so major 1.5 gives 3000 here and 1500 there.
     */
    val majorInMeters: Double = major * 1000 * 2.0
    val minorInMeters: Double = minor * 1000 * 2.0

    private fun createPointByDistanceAndBearing(
        distanceInMeters: Double,
        bearing: Double
    ): PointF {
        val distX = abs(distanceInMeters * sin(bearing.toRadians())).toFloat()
        val distY = abs(distanceInMeters * cos(bearing.toRadians())).toFloat()

        // abs drops the trigonometric signs, which are restored by bearing range; bearing 0 and
        // distance 1000 give (0, -1000).
        val finalDistX = if (bearing in 180.0..360.0) distX * -1 else distX
        val finalDistY = if (bearing in 90.0..270.0) distY else distY * -1
        return PointF(finalDistX, finalDistY)
    }

    private fun generateRotatedEllipsePoints(): List<PointF> {
        val listOfPoints = arrayListOf<PointF>()

        // i = 0 and i = 60 give the same angle, closing the ring.
        for (i in 0..60) {
            val angle = i * (1.0 / 60.0) * (2 * Math.PI)
            val x = point.x + majorInMeters / 2 * cos(angle)
            val y = point.y + minorInMeters / 2 * sin(angle)

            val points = FloatArray(2)
            val matrix = Matrix()
            matrix.postTranslate(x.toFloat(), y.toFloat())
            matrix.postRotate(
                ellipseBearing.toFloat(),
                point.x,
                point.y
            )
            matrix.mapPoints(points)
            listOfPoints.add(
                PointF(points[0], points[1])
            )
        }
        return listOfPoints
    }

    /**
     * Recomputed on every access.
     */
    val ellipsePoints: List<PointF>
        get() = generateRotatedEllipsePoints()
}
