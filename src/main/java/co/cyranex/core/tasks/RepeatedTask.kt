/*
 * Runs a task every interval on a Handler; each run schedules the next, and start first clears any
 * pending run.
 */
package co.cyranex.core.tasks

import android.os.Handler

class RepeatedTask(
    private val timeIntervalMilliseconds: Long,
    private val task: () -> Unit
) {

    private val handler = Handler()

    fun start() {
        stop()
        handler.postDelayed({
            task()
            start()
        }, timeIntervalMilliseconds)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

}
