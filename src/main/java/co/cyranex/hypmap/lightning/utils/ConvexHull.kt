package co.cyranex.hypmap.lightning.utils

import android.graphics.PointF

object ConvexHull
{
    // Gift-wrapping walk that returns hull points in visiting order, starting from the leftmost
    // point. It returns null for fewer than three points.
    fun create(points: ArrayList<PointF>): ArrayList<PointF>?
    {
        if (points.size < 3)
        {
            return null
        }

        val cHull: ArrayList<PointF> = ArrayList()

        // Find the leftmost point
        var l = 0
        for (i in 1 until points.size)
        {
            // The strict comparison keeps the first of several points that share the smallest x.
            if (points[i].x < points[l].x)
            {
                l = i
            }
        }

        // Start from leftmost point, keep moving counterclockwise until
        // reach the start point again
        var cPointIndex = l
        var possibleNewMostCounterClockwisePointIndex: Int

        do {
            // Add current point to result
            cHull.add(points[cPointIndex])

            // Search for a point 'p' such that orientation(cPointIndex, possibleNewMostCounterClockwisePointIndex, p) is counterclockwise for all other points 'p' (index i)
            possibleNewMostCounterClockwisePointIndex = (cPointIndex + 1) % points.size
            // Any point lying more counterclockwise than the current candidate replaces it, so
            // after the scan no point lies beyond that edge.
            for (pIndex in 0 until points.size)
            {
                val pointToCheck = points[pIndex]
                val currentPoint = points[cPointIndex]
                val mostCounterClockwisePoint = points[possibleNewMostCounterClockwisePointIndex]
                if (isMoreCounterClockwise(currentPoint, pointToCheck, mostCounterClockwisePoint))
                {
                    possibleNewMostCounterClockwisePointIndex = pIndex
                }
            }
            cPointIndex = possibleNewMostCounterClockwisePointIndex
        } while (cPointIndex != l)

        return cHull
    }

    // To find if possibleNewMostCounterClockwisePoint is more counter clockwise than mostCounterClockwisePoint relative to currentPoint
    private fun isMoreCounterClockwise(currentPoint: PointF, possibleNewMostCounterClockwisePoint: PointF, mostCounterClockwisePoint: PointF): Boolean
    {
        // This is the sign of a cross product. For current (0,0), candidate (1,0) and best (1,1):
        // 0*0 - 1*1 = -1, so the result is true.
        val val_ =
            (possibleNewMostCounterClockwisePoint.y - currentPoint.y)*(mostCounterClockwisePoint.x - possibleNewMostCounterClockwisePoint.x) -
                    (possibleNewMostCounterClockwisePoint.x - currentPoint.x)*(mostCounterClockwisePoint.y - possibleNewMostCounterClockwisePoint.y)
        return val_ < 0 // if val_ > 0, then they're clockwise
    }
}
