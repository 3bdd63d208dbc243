/*
 * Renders concentric dashed perimeter circles with radius labels into one bitmap. create sizes the
 * bitmap from the largest circle plus its label, then draws every circle and afterwards every
 * label around the bitmap centre, so labels cover the strokes. One Paint passes through each step
 * and is restyled before each use. A null or empty list yields null.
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
import co.cyranex.core.color.changeOpacity
import co.cyranex.hypmap.lightning.ui.LightningRadiusUIModel
import kotlin.math.roundToInt

internal object LightningPerimeterRenderer {

    internal fun create(
        context: Context,
        lightningRadiusUIModel: List<LightningRadiusUIModel>?
    ): Bitmap? {

        if (lightningRadiusUIModel == null)
            return null

        val paint = Paint()
        // An empty list makes maxByOrNull return null, so no bitmap is allocated.
        val boundRectInKilometers =
            calculateBoundRectInKilometers(paint, context, lightningRadiusUIModel)
                ?: return null

        System.gc()
        // Adds one stroke width on each side to leave room for the stroke. Example: radiusBitmap
        // 500 and a 300 px label give 1000 + 300 + 32 = 1332 by 1000 + 32 = 1032.
        val bitmapSize = PointF(
            (boundRectInKilometers.width() + 2 * STROKE_WIDTH_METERS).roundToInt().toFloat(),
            (boundRectInKilometers.height() + 2 * STROKE_WIDTH_METERS).roundToInt().toFloat()
        )


        // Integer halves of the size, e.g. (666, 516) for 1332 by 1032; every circle and label is
        // centred here.
        val offset =
            PointF((bitmapSize.x.toInt() / 2).toFloat(), (bitmapSize.y.toInt() / 2).toFloat())
        val b = Bitmap.createBitmap(
            bitmapSize.x.toInt(),
            bitmapSize.y.toInt(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(b)
        drawCircles(paint, lightningRadiusUIModel, offset, canvas)
        drawLabels(paint, lightningRadiusUIModel, offset, canvas, context)
        System.gc()
        return b
    }

    private fun calculateBoundRectInKilometers(
        paint: Paint,
        context: Context,
        lightningPerimeters: List<LightningRadiusUIModel>
    ): RectF? {
        // Only the largest radius is measured, with its own label; the label's full width is added
        // beside the diameter.
        return (lightningPerimeters.maxByOrNull { x ->
            x.radiusBitmap
        }?.let {
            // Label styling goes first so measureText uses the same text size that drawLabels
            // draws with.
            preparePaintForLabels(paint)
            val diameter = it.radiusBitmap.toFloat() * 2
            val labelText = it.getRadiusLabel(context)
            RectF(
                0f,
                0f,
                paint.measureText(labelText) + diameter,
                diameter
            )

        })
    }

    private fun drawCircles(
        paint: Paint,
        lightningPerimeters: List<LightningRadiusUIModel>,
        canvasCenter: PointF,
        canvas: Canvas
    ) {
        // Switches the shared paint back to stroke mode after the fill and text size set by the
        // bound calculation.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = STROKE_WIDTH_METERS
        paint.textSize = 0f
        paint.color = Color.BLACK
        paint.pathEffect = null
        lightningPerimeters.forEach { lightningPerimeter ->
            val radius = lightningPerimeter.radiusBitmap.toFloat()
            val center = PointF(
                canvasCenter.x,
                canvasCenter.y
            )
            val bound = RectF(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius
            )
            // Colour and dashes are set per circle; all circles share the canvas centre.
            paint.color = lightningPerimeter.color
            paint.pathEffect = dashPathEffect
            canvas.save()
            canvas.drawOval(bound, paint)
            canvas.restore()
        }
        System.gc()
    }

    private fun drawLabels(
        paint: Paint,
        lightningPerimeters: List<LightningRadiusUIModel>,
        canvasCenter: PointF,
        canvas: Canvas,
        context: Context
    ) {
        preparePaintForLabels(paint)
        val cornerRadius = TEXT_SIZE / 3
        lightningPerimeters.forEach { lightningPerimeter ->
            val radius = lightningPerimeter.radiusBitmap.toFloat()
            val labelText = lightningPerimeter.getRadiusLabel(context)
            val labelLength = paint.measureText(labelText)
            // Centres the label on the circle's right-most point, e.g. centre x 666, radius 500
            // and label 300 start the text at 1016.
            val textStartX = canvasCenter.x + radius - labelLength / 2
            // The TEXT_SIZE band is centred on the centre line, and the text baseline sits at its
            // bottom edge, textEndY.
            val textStartY = canvasCenter.y - TEXT_SIZE / 2
            val textEndY = textStartY + TEXT_SIZE
            // A translucent rounded box padded by TEXT_MARGIN is drawn under the white text so it
            // stays readable over strokes.
            paint.color = changeOpacity(Color.BLACK, 0.75f)
            canvas.drawRoundRect(
                textStartX - TEXT_MARGIN,
                textStartY - TEXT_MARGIN,
                textStartX + labelLength + TEXT_MARGIN,
                textEndY + TEXT_MARGIN,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                paint
            )
            paint.color = Color.WHITE
            canvas.drawText(
                labelText,
                textStartX,
                textEndY,
                paint
            )
        }
        System.gc()
    }

    private fun preparePaintForLabels(paint: Paint) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        paint.textSize = TEXT_SIZE
        paint.color = Color.BLACK
        paint.pathEffect = null
    }
}

/**
 * Sizes in bitmap pixels, where one pixel stands for 10 metres.
 */
private const val STROKE_WIDTH_METERS = 16f
private const val TEXT_SIZE = 100f
private const val TEXT_MARGIN = 20f

/**
 * Perimeter circles are dashed 60 on, 40 off.
 */
private val dashPathEffect = DashPathEffect(floatArrayOf(60f, 40f), 0f)
