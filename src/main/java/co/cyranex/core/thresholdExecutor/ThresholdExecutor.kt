/*
 * Debounces a task: each executeWithData call cancels the pending run and schedules a new one
 * after the threshold, so only the last call's data reaches the task once calls pause for that
 * long.
 */
package co.cyranex.core.thresholdExecutor

import android.os.Handler

class ThresholdExecutor<T>(
    private val timeThresholdMilliseconds: Long = 500,
    private val task: (data: T?) -> Unit
    ) {

    private var executorRunnable: Runnable? = null
    private val executorHandler = Handler()

    // Optional data to be passed to the task every time this is executed
    fun executeWithData(data: T? = null) {
        removePendingPosts()
        executorRunnable = Runnable {
            task(data)
        }
        postDelayed()
    }

    private fun removePendingPosts() {
        executorRunnable?.let { executorHandler.removeCallbacks(it) }
    }

    private fun postDelayed() {
        executorRunnable?.let { executorHandler.postDelayed(it, timeThresholdMilliseconds) }
    }
}
