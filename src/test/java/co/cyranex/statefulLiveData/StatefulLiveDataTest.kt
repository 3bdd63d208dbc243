/*
 * Checks two helpers of the stateful LiveData library. observeOnce is expected to skip loading
 * states, take the first result and then detach. toStatefulLiveData turns a Play services Task
 * into LiveData that starts as Loading and ends as Error when the task fails.
 */
package co.cyranex.statefulLiveData

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.observeOnce
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading
import co.cyranex.statefulLiveData.googleTasks.toStatefulLiveData
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatefulLiveDataTest {

    @Test
    fun observeOnceWaitsPastLoadingForTheFirstResult() {
        val liveData = MutableLiveData<StatefulData<String>>()
        val received = mutableListOf<StatefulData<String>>()
        liveData.observeOnce(Observer { received.add(it) })

        liveData.putLoading()
        // A loading state carrying cached data still counts as loading, so it is skipped too.
        liveData.putLoading { "cached" }
        assertEquals(emptyList<StatefulData<String>>(), received)

        liveData.putData("fresh")
        // This error comes after the first result, so it must not be delivered.
        liveData.putError(IllegalStateException())
        assertEquals(listOf(StatefulData.Success("fresh")), received)
        // No observers remain, so observeOnce removed itself after delivering Success.
        assertEquals(false, liveData.hasObservers())
    }

    @Test
    fun aFailedTaskEndsInError() {
        val source = TaskCompletionSource<Boolean>()
        val liveData = source.task.toStatefulLiveData()
        val received = mutableListOf<StatefulData<Boolean>>()
        liveData.observeOnce(Observer { received.add(it) })
        // Before the task finishes, the LiveData already holds Loading.
        assertEquals(StatefulData.Loading<Boolean>(), liveData.value)

        val failure = IllegalStateException("no network")
        source.setException(failure)
        // Task listeners run on the main thread by default, so the main looper is idled before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(StatefulData.Error<Boolean>(failure)), received)
    }
}
