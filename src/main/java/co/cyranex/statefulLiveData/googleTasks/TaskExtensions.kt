/*
 * Bridges a Play services Task to a stateful LiveData: the LiveData starts in Loading and changes
 * once more, when the task's completion listener fires.
 */
@file:JvmName("TaskExtensions")

package co.cyranex.statefulLiveData.googleTasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException

/**
 * Loading until the task completes, then Success with its result or Error with its exception.
 */
fun <T> Task<T>.toStatefulLiveData(): LiveData<StatefulData<T>> {
    val liveData = MutableLiveData<StatefulData<T>>()
    liveData.putLoading()
    addOnCompleteListener { task ->
        when {
            // A task that failed or was canceled lands in the else branch; a canceled task carries
            // no exception, so a CancellationException is made for it.
            task.isSuccessful -> liveData.putData(task.result)
            else -> liveData.putError(task.exception ?: CancellationException("The task was canceled"))
        }
    }
    return liveData
}
