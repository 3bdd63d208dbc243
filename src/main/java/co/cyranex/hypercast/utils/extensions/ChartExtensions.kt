/*
 * Adds two chart helpers: one runs a callback whenever the user pinch-scales a chart, and one
 * breaks off the touch gesture in progress. onZoom fills every gesture callback with a no-op
 * except scaling.
 */
package co.cyranex.hypercast.utils.extensions

import android.view.MotionEvent

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener

/**
 * Sets the chart's single gesture listener, so it replaces any listener set earlier, and calling
 * it again drops the previous zoomFn.
 */
fun <T : ChartData<out IDataSet<out Entry>>> Chart<T>.onZoom(zoomFn: () -> Unit) {
    onChartGestureListener = object :
        OnChartGestureListener {
        override fun onChartGestureStart(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartGestureEnd(
            me: MotionEvent?,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartLongPressed(me: MotionEvent?) {
        }

        override fun onChartDoubleTapped(me: MotionEvent?) {
        }

        override fun onChartSingleTapped(me: MotionEvent?) {
        }

        override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {
        }

        // Runs zoomFn on every scale callback, not once per gesture, so a single pinch can call it
        // many times.
        override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {
            zoomFn()
        }

        override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
        }
    }
}

/**
 * Sends a synthetic ACTION_DOWN at (0, 0) with no meta state, so the chart's touch handling starts
 * a new gesture and drops the one in progress.
 */
fun <T : ChartData<out IDataSet<out Entry>>> Chart<T>.stopCurrentTouchEvent() {
    dispatchTouchEvent(MotionEvent.obtain(
        System.currentTimeMillis(),
        System.currentTimeMillis(),
        MotionEvent.ACTION_DOWN, 0f, 0f, 0
    ))
}
